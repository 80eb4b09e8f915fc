/*
 * Shows picked media as thumbnails, loading each MediaModel path into iv_item with Glide; the list
 * starts empty, so rows come from data the caller sets or adds later.
 */
package com.tool.fives.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.tool.fives.R;

public class ImageSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public ImageSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        Glide.with(getContext())
                .load(item.getPath())
                .into((ImageView) helper.getView(R.id.iv_item));
    }
}
