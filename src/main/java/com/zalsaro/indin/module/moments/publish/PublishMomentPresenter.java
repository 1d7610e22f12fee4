/*
 * Keeps one slot per expected picture. Each uploadPic takes the next slot index when it is called,
 * and each successful response fills its own slot and counts one more done. When done reaches the
 * slot count, the filled slots go to the view in call order, whatever order the responses came in.
 * Publishing serializes the pictures to JSON and joins the topics with commas.
 */
package com.zalsaro.indin.module.moments.publish;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;
import com.zalsaro.indin.net.ApiObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the pictures of one moment; once all of them are up, in the order they were given, the
 * view publishes the moment with them.
 */
public final class PublishMomentPresenter extends BasePresenter<PublishMomentContract.View> implements PublishMomentContract.Presenter {
    private ImageBean.VideoPicBean[] uploaded = new ImageBean.VideoPicBean[0];
    private int started;
    private int done;

    @Override
    public void setUploadCount(int count) {
        // Resets both counters too, so a new batch starts at slot 0.
        uploaded = new ImageBean.VideoPicBean[count];
        started = 0;
        done = 0;
    }

    @Override
    public void uploadPic(File file, int type, int width, int height) {
        // The index is taken before the request, so slots follow call order: with three calls, the
        // second file's result lands in slot 1.
        final int index = started++;
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        DataManager.Companion.remoteRepository().uploadImage(part, type, width, height).subscribe(new ApiObserver<ImageBean>(this) {
            @Override
            public void doOnSuccess(ImageBean data, String msg) {
                uploaded[index] = data.getData();
                PublishMomentContract.View view = getMView();
                // Only the response that brings done up to the slot count delivers the list.
                if (++done == uploaded.length && view != null) {
                    view.onUploadPicSuccess(new ArrayList<>(Arrays.asList(uploaded)));
                }
            }
        });
    }

    @Override
    public void dynamicPublishWidthPic(String content, ArrayList<String> topicList, ArrayList<ImageBean.VideoPicBean> images) {
        // A null picture list sends a null image parameter; topics ["a", "b"] are sent as "a,b".
        String imgList = images == null ? null : new Gson().toJson(images);
        DataManager.Companion.remoteRepository().dynamicPublish(content, TextUtils.join(",", topicList), imgList)
                .subscribe(new ApiObserver<BaseBean>(this, ApiObserver.SHOW_LOADING) {
                    @Override
                    public void doOnSuccess(BaseBean data, String msg) {
                        PublishMomentContract.View view = getMView();
                        if (view != null) {
                            view.onPublishSuccess(data);
                        }
                    }
                });
    }
}
