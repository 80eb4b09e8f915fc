package com.tool.fives.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.tool.fives.R;

public class ImageSelectAdapter extends h.a.a.a.a.a<MediaModel, BaseViewHolder> {

    /**
     * Starts with no data. The given layout must hold an ImageView with id iv_item, or the cast
     * fails.
     */
    public ImageSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void i(BaseViewHolder helper, MediaModel item) {
        Glide.t(getContext())
                .t(item.getPath())
                .p0((ImageView) helper.getView(R.id.iv_item));
    }
}
