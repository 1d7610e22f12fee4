/*
 * Splits publishing into uploads and a final request. setUploadCount announces how many uploadPic
 * calls follow, onUploadPicSuccess returns their results, and dynamicPublishWidthPic sends the
 * text, topics and uploaded pictures.
 */
package com.zalsaro.indin.module.moments.publish;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Publishing a moment: its pictures are uploaded one by one, then the moment is sent.
 */
public interface PublishMomentContract {

    interface Presenter extends IBasePresenter {
        void dynamicPublishWidthPic(String content, ArrayList<String> topicList, ArrayList<ImageBean.VideoPicBean> images);

        /**
         * Must be called before the uploads it counts, since it resets the upload state.
         */
        void setUploadCount(int count);

        void uploadPic(File file, int type, int width, int height);
    }

    interface View extends IBaseView {
        void onPublishSuccess(BaseBean data);

        void onUploadPicSuccess(ArrayList<ImageBean.VideoPicBean> uploadImages);
    }
}
