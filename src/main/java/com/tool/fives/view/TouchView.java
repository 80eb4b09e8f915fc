/*
 * Drags itself by adding each finger movement, measured in screen coordinates, to its translation.
 * On every move it compares the finger with a rectangle set by setLimitsX and setLimitsY, and
 * tells OnLimitsListener only when the finger crosses in or out. OnStickerTouchListener receives
 * each down, move and up or cancel, so a caller can check isOutOfLimits when the drag ends.
 */
package com.tool.fives.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** A view the finger drags inside its parent; the finger's screen position is checked against the limits. */
public class TouchView extends View {

    public interface OnLimitsListener {
        void onInside(float x, float y);

        void onOutside(float x, float y);
    }

    public interface OnStickerTouchListener {
        void onDown(TouchView view, MotionEvent event);

        void onMove(TouchView view, MotionEvent event);

        void onUp(TouchView view, MotionEvent event);
    }

    /**
     * Until set, the limits run from 0 to Integer.MAX_VALUE, so only a negative coordinate counts
     * as outside.
     */
    private int minX, maxX = Integer.MAX_VALUE, minY, maxY = Integer.MAX_VALUE;
    private float lastX, lastY;
    private boolean outOfLimits;
    private OnLimitsListener limitsListener;
    private OnStickerTouchListener touchListener;

    public TouchView(Context context) {
        super(context);
    }

    public void setLimitsX(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnLimitsListener listener) {
        limitsListener = listener;
    }

    public void setOnTouchListener(OnStickerTouchListener listener) {
        touchListener = listener;
    }

    /** Whether the last drag left the limits. */
    public boolean isOutOfLimits() {
        return outOfLimits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates stay steady while the view itself is being moved, unlike its
        // local ones.
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                outOfLimits = false;
                bringToFront();
                if (touchListener != null) touchListener.onDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving from x=300 to x=312 adds 12 px to translationX.
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                boolean out = x < minX || x > maxX || y < minY || y > maxY;
                // Limits are inclusive, and only changes are reported: with maxY=1500, moves at
                // 1490, 1510 and 1520 give a single onOutside, at 1510.
                if (out != outOfLimits && limitsListener != null) {
                    if (out) limitsListener.onOutside(x, y);
                    else limitsListener.onInside(x, y);
                }
                outOfLimits = out;
                if (touchListener != null) touchListener.onMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onUp(this, event);
                break;
        }
        // Stored on down too, so the first move measures from where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
