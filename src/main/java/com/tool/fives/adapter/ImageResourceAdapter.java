/*
 * Binds each drawable resource id from PresetData.getImageResources() into iv_item; the layout the
 * caller passes must hold an ImageView with id iv_item.
 */
package com.tool.fives.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tool.fives.R;
import com.tool.fives.data.PresetData;

public class ImageResourceAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Integer, BaseViewHolder> {

    public ImageResourceAdapter(int layoutResId) {
        super(layoutResId, PresetData.getImageResources());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
