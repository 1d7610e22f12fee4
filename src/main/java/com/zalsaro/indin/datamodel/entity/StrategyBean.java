package com.zalsaro.indin.datamodel.entity;

/**
 * The review strategy for a location; data is absent when there is none.
 */
public class StrategyBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
