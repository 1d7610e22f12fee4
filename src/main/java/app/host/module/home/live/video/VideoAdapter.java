/*
 * Binds live-hall anchors to rows. setData copies the given list and redraws, getView fills a row
 * from the item at its position, and a tap on the row is passed to the OnItemClickListener
 * registered at that moment.
 */
package app.host.module.home.live.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.indin.R;

import java.util.ArrayList;

import app.image.ImageLoaderManager;

/**
 * The live hall's rows: the anchor's picture, name and city; a tap goes to the listener.
 */
public class VideoAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void itemClick(int position, VideoItem item);
    }

    private final Activity activity;
    /**
     * Starts empty so the hall can draw before any data arrives.
     */
    private ArrayList<VideoItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public VideoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<VideoItem> items) {
        // The list is copied, so later changes to the caller's list (for example VideoModel's
        // items) show only after setData is called again; a null argument throws.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one; otherwise it inflates item_video_hall without
        // attaching it to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_video_hall, parent, false);
        final VideoItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_hall_name)).setText(item.getNickname());
        ((TextView) view.findViewById(R.id.tv_hall_city)).setText(item.getCity());
        ImageLoaderManager.getInstance().displayImage(view.findViewById(R.id.sdv_hall_cover), item.getAvatar());
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets taps; with no listener, a tap does nothing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                // position and item are captured at bind time, so a recycled row reports the item
                // it currently shows.
                listener.itemClick(position, item);
            }
        });
        return view;
    }
}
