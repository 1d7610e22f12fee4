/*
 * The session fields are read through getters, and UserBean nests the signed-in user's profile.
 * Unlike most beans here, neither class is Serializable, so neither can be passed as a
 * Serializable extra as it stands.
 */
package com.zalsaro.indin.datamodel.entity;

/**
 * A signed-in session: the API token, the IM token and the user; hasOthuser (third-party check) is
 * 1 when an account already exists for that sign-in.
 */
public class LoginBean extends BaseBean {
    public String token;
    public String rctoken;
    /**
     * This is an int, not a boolean, so compare it with 1 rather than treating any nonzero value
     * as true.
     */
    public int hasOthuser;
    public UserBean user;

    public String getToken() {
        return token;
    }

    public String getRctoken() {
        return rctoken;
    }

    public int getHasOthuser() {
        return hasOthuser;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        public long user_id;
        public String name;
        public String head_url;
        public int vip_level;
        public int sex;
        public String city;
        /**
         * The coordinates are kept as strings, not numbers. Parse them before any arithmetic, and
         * expect null when a field was never set.
         */
        public String latitude;
        public String longitude;

        public long getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_url() {
            return head_url;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getSex() {
            return sex;
        }

        public String getCity() {
            return city;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
