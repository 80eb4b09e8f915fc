/*
 * Fills each banner page with a VideoModel's cover image, which Glide loads from item.cover into
 * the rounded view in item_slide_mode1.
 */
package com.tool.fives.adapter;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.tool.fives.R;
import com.tool.fives.entity.VideoModel;
import com.zhpan.bannerview.BaseBannerAdapter;

public class VideoBannerAdapter extends BaseBannerAdapter<VideoModel> {

    public VideoBannerAdapter(int imageStyle) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode1;
    }

    @Override
    protected void bindData(com.zhpan.bannerview.BaseViewHolder<VideoModel> holder, VideoModel item, int position, int pageSize) {
        // item_slide_mode1 must hold a QMUIRadiusImageView2 with id iv, or the cast fails. Both
        // placeholder and error receive R.mipmap.ic_qs.
        QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) holder.findViewById(R.id.iv);
        // Glide.with(imageView) ties the load to that view's lifecycle, and into() on a reused
        // page replaces any load still pending for that view.
        Glide.with(imageView)
                .load(item.cover)
                .placeholder(R.mipmap.ic_qs)
                .error(R.mipmap.ic_qs)
                .into(imageView);
    }

}
