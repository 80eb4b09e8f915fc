/*
 * Shows PresetData.getColors() as round swatches for picking a stroke color, one at a time; row 1
 * starts marked.
 */
package com.tool.fives.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tool.fives.R;
import com.tool.fives.data.PresetData;

/**
 * 单选涂鸦笔画适配器
 */
public class GraffitiColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, PresetData.getColors());
        selectedPosition = 1;
    }

    /**
     * Unlike ColorAdapter, the color is applied as a color filter on riv_item2 rather than as a
     * view background.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setVisible(R.id.riv_item1, getItemPosition(item) == selectedPosition);
        ((QMUIRadiusImageView) helper.getView(R.id.riv_item2)).setColorFilter(item);
    }

}
