package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What opens the photo pager: the photos, locked or not, and the one shown first.
 */
public class ShowPhotoVo implements Serializable {
    public ArrayList<SecretBean> list;
    public int position;
}
