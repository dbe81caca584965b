// Stand-in for com.warkiz.widget.IndicatorSeekBar, which no registry serves: a seek bar from min to
// max whose indicator above the thumb shows the current value.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private final int color;
    private float min = 0, max = 100, progress = 0;

    /**
     * The real widget takes min, max, progress and colours from its isb_ layout attributes; this
     * one ignores them and always starts at 0 to 100 in the theme's accent colour.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        color = a.getColor(0, Color.DKGRAY);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * dp);
        paint.setStrokeWidth(2 * dp);
    }

    public float getMin() { return min; }

    public float getMax() { return max; }

    public int getProgress() { return Math.round(progress); }

    public synchronized void setMin(float min) {
        this.min = min;
        setProgress(progress);
    }

    public synchronized void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public synchronized void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (48 * dp), heightSpec));
    }

    private float start() { return getPaddingLeft() + 8 * dp; }

    private float end() { return getWidth() - getPaddingRight() - 8 * dp; }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 10 * dp;
        float x = max > min ? start() + (end() - start()) * (progress - min) / (max - min) : start();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start(), y, end(), y, paint);
        paint.setColor(color);
        canvas.drawLine(start(), y, x, y, paint);
        canvas.drawCircle(x, y, 8 * dp, paint);
        canvas.drawText(String.valueOf(getProgress()), x, y - 14 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || end() <= start()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        // Unlike the real widget, no seek-change listener is told of the new progress.
        setProgress(Math.round(min + (max - min) * (event.getX() - start()) / (end() - start())));
        return true;
    }
}
