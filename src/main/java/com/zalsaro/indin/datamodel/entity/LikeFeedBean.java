package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * One feed entry of the like square.
 */
public class LikeFeedBean implements Serializable {
    public long id;
    public long user_id;
}
