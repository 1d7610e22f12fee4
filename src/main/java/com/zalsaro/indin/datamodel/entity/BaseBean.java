package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * Every answer of the app's server starts with code (0 = done) and msg; the other beans add their
 * fields beside them.
 */
public class BaseBean implements Serializable {
    public static final int CODE_OK = 0;
    /** The session is unknown or expired. */
    public static final int CODE_TOKEN_ERROR = 401;

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
