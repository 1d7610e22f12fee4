/*
 * A page carries moments under the key json, plus has_next. Each DynamicBean holds text, either
 * one img or an img_file_list chosen by dynamic_type, counts of zan and comments, a creation time
 * string and a nested author. MomentsDetailBean reuses DynamicBean, so changing its fields also
 * changes the data of the single-moment screen.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of one user's moments, newest first, and whether older ones follow.
 */
public class MyStatusBean extends BaseBean implements Serializable {
    public boolean has_next;
    public List<DynamicBean> json;

    public boolean isHas_next() {
        return has_next;
    }

    public List<DynamicBean> getJson() {
        return json;
    }

    public static class DynamicBean implements Serializable {
        public long dynamic_id;
        /** 0 one picture in img, 1 pictures in img_file_list. */
        public int dynamic_type;
        public String content;
        public String img;
        public List<ImgFileListBean> img_file_list;
        /**
         * zan_no and is_zan have no setters, and nothing here keeps them in step. Code that writes
         * one field directly must update the other as well.
         */
        public int zan_no;
        public boolean is_zan;
        public int comment_no;
        /**
         * create_time is the string as received, not a parsed date.
         */
        public String create_time;
        public UserBean user;

        public long getDynamic_id() {
            return dynamic_id;
        }

        public int getDynamic_type() {
            return dynamic_type;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        /**
         * Returns the raw List type, so callers lose the ImgFileListBean element type and must
         * cast each entry back.
         */
        public List getImg_file_list() {
            return img_file_list;
        }

        public int getZan_no() {
            return zan_no;
        }

        public boolean isIs_zan() {
            return is_zan;
        }

        public int getComment_no() {
            return comment_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public UserBean getUser() {
            return user;
        }

        public static class ImgFileListBean implements Serializable {
            public String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        /**
         * This author type carries age and distance but has no city or greeting field, unlike
         * MomentsBean's author. user_id has no getter and is read as a field.
         */
        public static class UserBean implements Serializable {
            public long user_id;
            public String head_url;
            public String name;
            public int age;
            public int sex;
            /** Metres from the viewer. */
            public double distance;

            public String getHead_url() {
                return head_url;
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

            /**
             * Returns a double. For example, 1530.0 shown in kilometres is 1530 / 1000 = 1.53.
             */
            public double getDistance() {
                return distance;
            }
        }
    }
}
