/*
 * Binds album pictures into a grid through BaseQuickAdapter. The layout comes from the constructor
 * argument, and each cell's layout must contain a view with id iv_pic.
 */
package com.zalsaro.indin.module.Album;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

/**
 * The album grid: one picture a cell.
 */
public final class MyAdapter extends BaseQuickAdapter<PicsBean.PicBean, BaseViewHolder> {

    public MyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** Replaces the whole list. */
    public void refresh(List<PicsBean.PicBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicsBean.PicBean item) {
        // The cast assumes iv_pic is an ImageView. Any other view type would throw
        // ClassCastException when the cell is bound.
        ImageLoader.getInstance().load(item.getUrl()).with(mContext).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
