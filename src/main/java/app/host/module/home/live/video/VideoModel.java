/*
 * Requests one page of hot anchors through ApiRequestModel. On success it merges the page into
 * items, records hasMore and posts MSG_LOADED. Every failure callback posts MSG_FAILED and leaves
 * items and hasMore as they were. The handler should read getItems() and hasMore() only after
 * MSG_LOADED.
 */
package app.host.module.home.live.video;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api.ApiRequestModel;
import app.api.IdRegistry;
import app.api.RequestParams;
import app.api.SpectatorApi;
import app.common.MessageUtil;
import app.request.base.RequestBase;
import app.request.base.ResultCallback;

/**
 * The live hall's anchors, page by page: page 1 replaces the list, later pages add to it. Posts
 * MSG_LOADED (2) or MSG_FAILED (3) to the handler.
 */
public class VideoModel extends ApiRequestModel {
    public static final int MSG_LOADED = 2;
    public static final int MSG_FAILED = 3;

    /**
     * The same list object is kept and changed in place, so a list taken earlier from getItems()
     * also shows later pages.
     */
    private final ArrayList<VideoItem> items = new ArrayList<>();
    private boolean hasMore;

    public VideoModel(Handler handler) {
        super(handler);
    }

    public ArrayList<VideoItem> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void loadPage(final int page, String lastId, int requestType, long time) {
        RequestParams params = new RequestParams();
        // Every value is sent as text, so page 2 goes as "2".
        params.putParam("pageNum", String.valueOf(page)).putParam("lastId", lastId)
                .putParam("type", String.valueOf(requestType)).putParam("time", String.valueOf(time));
        params.setRequestType(IdRegistry.HOT_ANCHORS);
        params.setFullUrl(SpectatorApi.PATH_HOT_ANCHORS);
        request(params, new ResultCallback<RequestBase>() {
            @Override
            public void callbackOk(RequestBase request, int code, JSONObject json) {
                JSONObject result = json.optJSONObject("result");
                // A missing result or list counts as an empty page: page 1 then ends with an empty
                // list, and a later page adds nothing.
                JSONArray list = result == null ? null : result.optJSONArray("list");
                // Only page 1 clears the list first. Page 2 bringing 10 anchors to a list of 20
                // leaves 30.
                if (page == 1) {
                    items.clear();
                }
                for (int i = 0; list != null && i < list.length(); i++) {
                    items.add(new VideoItem(list.optJSONObject(i)));
                }
                // hasMore is false unless the result explicitly says true, so a missing result
                // ends paging.
                hasMore = result != null && result.optBoolean("hasMore");
                sendMessage(MessageUtil.create(MSG_LOADED));
            }

            @Override
            public void callbackError(RequestBase request, int code) {
                // The error, HTTP and parse failures all post the same message with no arguments,
                // so the handler cannot tell them apart.
                sendMessage(MessageUtil.create(MSG_FAILED));
            }

            @Override
            public void callbackHttpSystemError(RequestBase request, int code) {
                sendMessage(MessageUtil.create(MSG_FAILED));
            }

            @Override
            public void callbackResolveError(RequestBase request, int code) {
                sendMessage(MessageUtil.create(MSG_FAILED));
            }
        });
    }
}
