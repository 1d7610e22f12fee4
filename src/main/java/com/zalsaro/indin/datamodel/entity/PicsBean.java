package com.zalsaro.indin.datamodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's album: the pictures and whether another page follows.
 */
public class PicsBean extends BaseBean {
    public List<PicBean> pic;
    public boolean pic_has_next;

    public List<PicBean> getPic() {
        return pic;
    }

    public boolean isPic_has_next() {
        return pic_has_next;
    }

    public static class PicBean implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
