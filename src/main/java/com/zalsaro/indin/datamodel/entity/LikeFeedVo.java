package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the like square's feed; ret 0 means the page was read.
 */
public class LikeFeedVo extends BaseBean implements Serializable {
    public int ret;
    public List<LikeFeedBean> list;

    public int getRet() {
        return ret;
    }

    public List<LikeFeedBean> getList() {
        return list;
    }
}
