/*
 * Fills each banner page with an image resource id and with the caption and text color at the same
 * position in TextPresetData.
 */
package com.tool.fives.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tool.fives.R;
import com.tool.fives.data.TextPresetData;
import com.zhpan.bannerview.BaseBannerAdapter;

public class SlideBannerAdapter extends BaseBannerAdapter<Integer> {

    public SlideBannerAdapter(int imageStyle) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }

    @Override
    protected void bindData(com.zhpan.bannerview.BaseViewHolder<Integer> holder, Integer item, int position, int pageSize) {
        ImageView iv = holder.itemView.findViewById(R.id.iv);
        TextView tv = holder.itemView.findViewById(R.id.tv);
        iv.setImageResource(item);
        // Captions and colors are looked up by page position, so both TextPresetData lists need at
        // least as many entries as there are pages, or get throws.
        tv.setText((CharSequence) TextPresetData.getTexts().get(position));
        tv.setTextColor(((Integer) TextPresetData.getTextColors().get(position)).intValue());
    }
}
