/*
 * Event carrying a list of LikeFeedBean supplied with the message; the list reference is stored as
 * given, not copied.
 */
package com.zalsaro.indin.events;

import com.zalsaro.indin.datamodel.entity.LikeFeedBean;

import androidx.annotation.NonNull;

import java.util.List;

public class UserFeedEvent extends BaseEvent {
    public List<LikeFeedBean> list;


    public UserFeedEvent(@NonNull String msg, List<LikeFeedBean> list) {
        super(msg);
        this.list = list;
    }

    public List<LikeFeedBean> getList() {
        return list;
    }

    public void setList(List<LikeFeedBean> list) {
        this.list = list;
    }
}
