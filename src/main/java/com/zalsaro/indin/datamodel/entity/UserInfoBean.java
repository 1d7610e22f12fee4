/*
 * A profile response made of a user and their album pictures. Both nested classes are
 * Serializable, but the outer class is not.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's profile as the app's server gives it (viewUserInfo): the user, and their album.
 */
public class UserInfoBean extends BaseBean {
    public UserBean user;
    /**
     * Declared as ArrayList rather than List, so the getter hands out the concrete type. It is
     * null when nothing was assigned.
     */
    public ArrayList<PicBean> pic;

    public UserBean getUser() {
        return user;
    }

    public ArrayList<PicBean> getPic() {
        return pic;
    }

    public static class UserBean implements Serializable {
        public long user_id;
        public String name;
        public String head_url;
        /**
         * sex and age are boxed Integer, unlike the other numbers, so they can be null. Unboxing a
         * null into an int throws NullPointerException.
         */
        public Integer sex;
        public Integer age;
        public String city;
        public String signature;
        public int fans_no;
        public int follows_no;
        /**
         * follow_status has no getter, so code reads the field directly. Its values are not
         * defined in this class.
         */
        public int follow_status;

        public long getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_url() {
            return head_url;
        }

        public Integer getSex() {
            return sex;
        }

        public Integer getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public int getFans_no() {
            return fans_no;
        }

        public int getFollows_no() {
            return follows_no;
        }
    }

    public static class PicBean implements Serializable {
        public String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
