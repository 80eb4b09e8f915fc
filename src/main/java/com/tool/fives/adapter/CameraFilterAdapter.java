/*
 * Lists h.e.a.g.b.a.a without its first entry for single choice; each row takes its image and text
 * from h.e.a.g.b.b, and the check view shows only on the row at selectedPosition.
 */
package com.tool.fives.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tool.fives.R;

import java.util.Arrays;

public class CameraFilterAdapter extends SingleSelectAdapter<h.e.a.h.b.c.b, BaseViewHolder> {
    public CameraFilterAdapter() {
        this(-1);
    }

    public CameraFilterAdapter(int selectedFilter) {
        // Row indices run one below the array's because subList drops entry 0: array entry 3 is
        // row 2, so selectedFilter is a row index.
        super(R.layout.item_camera_filter, Arrays.asList(h.e.a.g.b.a.a).subList(1, h.e.a.g.b.a.a.length));
        this.selectedPosition = selectedFilter;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, h.e.a.h.b.c.b imageFilterE) {
        baseViewHolder.setImageResource(R.id.iv_item1, h.e.a.g.b.b.b(imageFilterE));
        baseViewHolder.setText(R.id.tv_item, h.e.a.g.b.b.a(imageFilterE));
        baseViewHolder.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(imageFilterE));
    }
}
