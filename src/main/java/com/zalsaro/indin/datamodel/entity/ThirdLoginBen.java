package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * A third-party sign-in: the account's id, name, email and photo, and type, the channel's register
 * type.
 */
public class ThirdLoginBen implements Serializable {
    public String id;
    public String name;
    public String email;
    public String photoUrl;
    public int type;

    public ThirdLoginBen(String id, String name, String email, String photoUrl, int type) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.type = type;
    }
}
