package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * A recorded greeting: the greeting text that goes into the conversation and the greeted user.
 */
public class SayHelloBean extends BaseBean implements Serializable {
    public long user_id;
    public String content;
    public int hello_step;

    public long getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }
}
