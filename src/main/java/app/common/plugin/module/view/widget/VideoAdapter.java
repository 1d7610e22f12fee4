/*
 * Feeds a grid from a list of ImageData, where the thumbnail url is the cover and the original url
 * is the video. Each bound cell opens VideoDetailActivity with that video and its position.
 */
package app.common.plugin.module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysaro.host.utils.ImageData;
import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.mine.VideoDetailActivity;

import java.util.ArrayList;

import app.image.ImageLoaderManager;

/**
 * The grid of a user's videos on the profile: each cell shows the cover, and a tap plays the video.
 */
public class VideoAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so that getCount works before setList is called; setList stores the caller's
     * list object itself.
     */
    private ArrayList<ImageData> videos = new ArrayList<>();

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<ImageData> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public ImageData getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid supplies one; otherwise it inflates a new cell
        // without attaching it to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_user_space_video, parent, false);
        ImageData video = getItem(position);
        ImageLoaderManager.getInstance().displayImage(view.findViewById(R.id.item_video_cover), video.getThumbUrl());
        // The tap listener is set again on every bind, so a recycled cell opens its current video.
        // The context must be an Activity, or the cast throws on tap. The position passed is
        // one-based, so the third cell of five passes 5 and 3.
        view.setOnClickListener(v -> VideoDetailActivity.start((Activity) context, video.getOriginalUrl(),
                video.getThumbUrl(), getCount(), position + 1));
        return view;
    }
}
