package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * One show (a user's short video or picture post) as UserShowEvent carries it.
 */
public class ShowBean implements Serializable {
    public long id;
    public String url;
}
