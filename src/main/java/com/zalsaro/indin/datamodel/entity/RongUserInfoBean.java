package com.zalsaro.indin.datamodel.entity;

/**
 * The user behind an IM id, as the new-message tip shows them.
 */
public class RongUserInfoBean extends BaseBean {
    public PersonBean person;

    public PersonBean getPerson() {
        return person;
    }

    public static class PersonBean {
        public String name;
        public String head_url;
    }
}
