/*
 * Shows PresetData.getColors() as color swatches with one mark; row 1, the second color, starts
 * marked, and SingleSelectAdapter.selectPosition moves the mark.
 */
package com.tool.fives.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tool.fives.R;
import com.tool.fives.data.PresetData;

/**
 * 单选颜色适配器
 */
public class ColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color, PresetData.getColors());
        selectedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.qiv2_item2, item);
        helper.setVisible(R.id.qiv2_item1, getItemPosition(item) == selectedPosition);
    }

}
