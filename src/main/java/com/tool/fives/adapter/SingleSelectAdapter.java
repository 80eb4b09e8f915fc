/*
 * Base for lists where one row at a time is marked: subclasses compare each row's position with
 * selectedPosition while binding, and selectPosition moves the mark.
 */
package com.tool.fives.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 单选适配器
 */
public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {
    protected int selectedPosition = 0;


    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 定位选择项
     *
     * @param position 新位置
     * @return 新位置是否已被定位
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        if (position > getItemCount() - 1) {
            return false;
        }
        // Both the old and the new row are rebound so the old one drops its mark; moving from 1 to
        // 3 refreshes rows 1 and 3 only.
        int tmp = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(tmp);
        notifyItemChanged(selectedPosition);
        return true;
    }


}
