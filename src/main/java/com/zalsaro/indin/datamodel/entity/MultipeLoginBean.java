package com.zalsaro.indin.datamodel.entity;

/**
 * One sign-in channel of the login chooser's icon row: 1 Facebook, 2 phone, 3 email, 4 Google.
 */
public class MultipeLoginBean {
    public int imageFlag;

    public MultipeLoginBean(int imageFlag) {
        this.imageFlag = imageFlag;
    }

    public int getImageFlag() {
        return imageFlag;
    }
}
