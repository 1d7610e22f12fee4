package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What opens the personal center: the ids of the users that can be paged through and the one shown
 * first.
 */
public class PersonalCenterVo implements Serializable {
    public int position;
    public ArrayList<Long> longList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<Long> getLongList() {
        return longList;
    }

    public void setLongList(ArrayList<Long> longList) {
        this.longList = longList;
    }
}
