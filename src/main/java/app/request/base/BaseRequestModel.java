/*
 * ViewModel base that sends RequestBase objects through HttpManager and lets subclasses turn each
 * completed result into ResultCallback calls via process. It also wraps an optional Handler for
 * posting Messages. Every send method checks the handler, so the send methods do nothing after
 * destroyModel or when the model was built with the no-argument constructor.
 */
package app.request.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import app.common.MessageUtil;
import app.http.request.AbstractProgressListener;
import app.http.request.HttpManager;
import app.http.request.RequestBuilder;
import app.http.request.RequestResult;

public abstract class BaseRequestModel extends ViewModel {

    public Handler mHandler;

    public BaseRequestModel() {
    }

    public BaseRequestModel(Handler handler) {
        mHandler = handler;
    }

    /**
     * 具体网络请求过程
     *
     * @return 请求的key
     */
    public String request(final RequestBase request, @NonNull final ResultCallback resultCallback) {
        // Copies every setting from the request: POST or GET by isPost, IMG or FILE upload by
        // isImage, needsCallback as the enabled flag and the tag as the parser name.
        RequestBuilder requestBuilder = RequestBuilder.create()
                .setMethod(request.isPost() ? RequestBuilder.HttpMethod.POST : RequestBuilder.HttpMethod.GET)
                .setUploadType(request.isImage() ? RequestBuilder.UploadType.IMG : RequestBuilder.UploadType.FILE)
                .setEnabled(request.isNeedsCallback())
                .setUrl(request.getUrl())
                .addHeaders(request.getHeaders())
                .setRequestType(request.getRequestType())
                .addParams(request.getParams())
                .setParserName(request.getTag())
                .setCallback(new AbstractProgressListener() {
                    @Override
                    public void onComplete(RequestResult result) {
                        // The request and callback captured here are handed to process, so
                        // subclasses can tell which request finished.
                        process(result, resultCallback, request);
                    }
                });
        // The id is read before submitAsync, and the method returns without waiting for the
        // response.
        String key = requestBuilder.getRequestId();
        HttpManager.getInstance().submitAsync(requestBuilder);
        return key;
    }

    /**
     * 取消请求
     */
    public void cancelRequest(String tag) {
        // Null or empty tags are ignored; any other tag is passed to HttpManager.deliver.
        if (!TextUtils.isEmpty(tag)) {
            HttpManager.getInstance().deliver(tag);
        }
    }

    /**
     * 通知结果，由下游各自实现
     */
    public abstract void process(RequestResult requestResult, @NonNull ResultCallback resultCallback, RequestBase request);

    /**
     * 移除Handler中的所有消息并释放Handler
     */
    public void destroyModel() {
        if(mHandler != null){
            // A null token removes every pending message and callback, so delayed messages are
            // dropped rather than delivered.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(Message msg, long delay) {
        if (mHandler != null) {
            if (delay == 0) {
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

    public void sendMessageDelayed(int what, int arg1, int arg2, Object data, long delay) {
        Message msg = MessageUtil.obtain(what, arg1, arg2, data);
        sendMessageDelayed(msg, delay);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 发送消息到对应的listener，处理由上游各自实现
     */
    public void sendMsgForListener(MessageListener listener, Message message) {
        // Calls the listener directly on the current thread, not through the handler; a null
        // listener is skipped.
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public String getShowText(int resId) {
        return "";
    }

}
