/*
 * Event carrying a list of ShowBean and a storepraise string, both taken by the constructor and
 * stored by reference. Either can be replaced afterwards through its setter.
 */
package com.zalsaro.indin.events;

import com.zalsaro.indin.datamodel.entity.ShowBean;

import androidx.annotation.NonNull;

import java.util.List;

public class UserShowEvent extends BaseEvent {

    public List<ShowBean> list;

    /**
     * Held as a plain String; nothing here parses or checks its content.
     */
    public String storepraise;

    public UserShowEvent(@NonNull String msg, List<ShowBean> list, String storepraise) {
        super(msg);
        this.list = list;
        this.storepraise = storepraise;
    }

    public List<ShowBean> getList() {
        return list;
    }

    public void setList(List<ShowBean> list) {
        this.list = list;
    }

    public String getStorepraise() {
        return storepraise;
    }

    public void setStorepraise(String storepraise) {
        this.storepraise = storepraise;
    }
}
