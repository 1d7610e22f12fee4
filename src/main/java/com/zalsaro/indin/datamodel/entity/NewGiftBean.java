package com.zalsaro.indin.datamodel.entity;

import java.util.List;

/**
 * The gifts a user has received, one entry per kind of gift with how many came.
 */
public class NewGiftBean extends BaseBean {
    public List<GiftBean> gifts;

    public static class GiftBean {
        public String name;
        public int count;
    }
}
