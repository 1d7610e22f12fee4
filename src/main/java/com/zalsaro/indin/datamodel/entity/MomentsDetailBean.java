/*
 * Reuses MyStatusBean.DynamicBean for the moment itself, so its picture, like and comment fields
 * have the same shape as in a user's own moment list. The comments come as a separate list.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One moment with its author, pictures, likes and comments.
 */
public class MomentsDetailBean extends BaseBean implements Serializable {
    public MyStatusBean.DynamicBean dynamic;
    public List<CommentBean> comments;

    public MyStatusBean.DynamicBean getDynamic() {
        return dynamic;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * One comment. back_user_id has no getter, so code that needs it reads the field directly.
     */
    public static class CommentBean implements Serializable {
        public long user_id;
        public String name;
        public String content;
        /** The user this comment answers, 0 for none. */
        public long back_user_id;

        public long getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
