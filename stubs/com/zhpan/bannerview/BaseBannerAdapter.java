// Stands in for the BannerViewPager library's adapter: binds the list's pages, repeated for looping.
package com.zhpan.bannerview;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    List<T> list = new ArrayList<>();
    BannerViewPager.OnPageClickListener listener;
    int radius;

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T item, int position, int pageSize);

    /** More than one page loops: the pager starts mid-way through a long run of repeats. */
    @Override
    public int getItemCount() {
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int index = position % list.size();
        holder.itemView.setClipToOutline(radius > 0);
        bindData(holder, list.get(index), index, list.size());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPageClick(v, index);
            }
        });
    }
}
