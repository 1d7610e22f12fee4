/*
 * Holds one page as a list of LikeShowBean, and list stays null until something assigns it.
 */
package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of users' shows.
 */
public class LikeShowVo extends BaseBean implements Serializable {
    public List<LikeShowBean> list;

    public List<LikeShowBean> getList() {
        return list;
    }
}
