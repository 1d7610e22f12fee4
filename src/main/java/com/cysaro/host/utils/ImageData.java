package com.cysaro.host.utils;

/**
 * One picture of a user's profile (or one video): the full-size address (the video's own), the
 * head-size one and the thumbnail (the video's cover).
 */
public class ImageData {
    private String originalUrl = "";
    private String headUrl = "";
    private String thumbUrl = "";

    public ImageData() {
    }

    /** The head-size picture is the thumbnail. */
    public ImageData(String originalUrl, String thumbUrl) {
        this.originalUrl = originalUrl;
        this.thumbUrl = thumbUrl;
        this.headUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
