/*
 * Wraps a list of moments under the key dynamic. Each DynamicBean holds text, up to two picture
 * addresses in img and img2, and a nested author. Both nested classes are Serializable, so a
 * single moment can travel in an Intent. This author type is MomentsBean.DynamicBean.UserBean, a
 * different class from the same-named ones in MyStatusBean and LoginBean.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of other users' moments, newest first.
 */
public class MomentsBean extends BaseBean implements Serializable {
    public List<DynamicBean> dynamic;

    public List<DynamicBean> getDynamic() {
        return dynamic;
    }

    public static class DynamicBean implements Serializable {
        public long dynamic_id;
        public String content;
        /**
         * img and img2 are separate fields, not a list, so a moment here carries at most two
         * picture addresses, and either may be null.
         */
        public String img;
        public String img2;
        public UserBean user;

        public long getDynamic_id() {
            return dynamic_id;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getImg2() {
            return img2;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            public long user_id;
            public String name;
            public String city;
            public int sex;
            /** 0 once the viewer has greeted this user. */
            public int hello_step;
            public String head_url;

            public long getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getCity() {
                return city;
            }

            public int getSex() {
                return sex;
            }

            /**
             * Returns the raw step. Only 0 has a stated meaning, so compare with 0 rather than
             * reading the value as a boolean.
             */
            public int getHello_step() {
                return hello_step;
            }

            public String getHead_url() {
                return head_url;
            }
        }
    }
}
