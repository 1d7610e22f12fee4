package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;

/**
 * An uploaded picture: where the server keeps it and its size.
 */
public class ImageBean extends BaseBean implements Serializable {
    public VideoPicBean data;

    public VideoPicBean getData() {
        return data;
    }

    public static class VideoPicBean implements Serializable {
        public String img_url;
        public int width;
        public int height;

        public String getImg_url() {
            return img_url;
        }
    }
}
