/*
 * A page holds users plus has_next, which tells whether to ask for another page. In PersonsBean,
 * hello_status is the only field with a setter, so it can be changed in place, for example from 0
 * to 1, without reading the page again.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of users to meet, and whether more pages follow.
 */
public class LocalPersonBean extends BaseBean implements Serializable {
    public boolean has_next;
    public List<PersonsBean> persons;

    public boolean isHas_next() {
        return has_next;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    /**
     * One user row. It is Serializable, so it can be put into an Intent or Bundle as an extra.
     */
    public static class PersonsBean implements Serializable {
        public long user_id;
        public String name;
        public int sex;
        public int age;
        public String head_url;
        public String city;
        /** 0 not greeted yet, 1 greeted. */
        public int hello_status;

        public long getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getCity() {
            return city;
        }

        public int getHello_status() {
            return hello_status;
        }

        /**
         * This edits the shared object itself, so every list or screen holding this reference sees
         * the new status.
         */
        public void setHello_status(int hello_status) {
            this.hello_status = hello_status;
        }
    }
}
