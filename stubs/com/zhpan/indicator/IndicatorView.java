// Stands in for the indicator library's view: one dot a page, the current one in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void g(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    /** Called by BannerViewPager with its page count and the current list index. */
    public void setPage(int count, int current) {
        if (count != this.count) {
            requestLayout();
        }
        this.count = count;
        this.current = current;
        invalidate();
    }

    /** wrap_content: dots 6dp wide with a dot's width between them. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(Math.max(0, 2 * count - 1) * dot, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float dot = Math.min(getHeight(), getWidth() / (2f * count - 1));
        float left = (getWidth() - (2 * count - 1) * dot) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(left + (2 * i + 0.5f) * dot, getHeight() / 2f, dot / 2, paint);
        }
    }
}
