/*
 * Records each finger stroke as a Path paired with its own Paint. A touch-down starts a stroke
 * with the current colour and width, moves extend the newest one, and onDraw replays every stroke
 * in order. setColor affects only strokes started afterwards, and isEmpty reports whether any
 * stroke exists.
 */
package com.tool.fives.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦画板：手指画出的笔画，每笔保留落笔时的颜色
 */
public class GraffitiView extends View {

    /**
     * paths and paints are parallel lists, appended together on each touch-down, so index i of
     * both is one stroke.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int color = 0xFFFF0000;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isEmpty() {
        return paths.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // 8 dp in pixels, so strokes look equally thick on any screen density.
            paint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(), 8));
            paint.setColor(color);
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            // A tap alone leaves a dot
            path.lineTo(event.getX(), event.getY());
            paths.add(path);
            paints.add(paint);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
        } else {
            // Up, cancel and other actions change nothing, so no redraw is requested.
            return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
