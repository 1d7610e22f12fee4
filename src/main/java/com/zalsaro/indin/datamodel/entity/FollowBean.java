/*
 * One page of the list from RemoteRepository.myContacts, parsed by Gson into public fields.
 * has_next tells the caller whether to ask for the next page_no, and persons holds the rows.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's follows or fans, and whether another page follows.
 */
public class FollowBean extends BaseBean {
    /**
     * False both when the server says so and when the answer lacks the field.
     */
    public boolean has_next;
    /**
     * Stays null when the answer carries no persons field.
     */
    public List<PersonsBean> persons;

    public boolean isHas_next() {
        return has_next;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    /** A listed user; follow_status 0 means the signed-in user follows them. */
    public static class PersonsBean implements Serializable {
        public long user_id;
        public String name;
        public int age;
        public int sex;
        public String head_url;
        public int follow_status;

        public long getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getHead_url() {
            return head_url;
        }

        public int getFollow_status() {
            return follow_status;
        }

        /**
         * The only setter: follow_status is the one field a caller can change on a row after
         * parsing.
         */
        public void setFollow_status(int follow_status) {
            this.follow_status = follow_status;
        }
    }
}
