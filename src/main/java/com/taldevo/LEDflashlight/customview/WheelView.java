/*
 * Draws at most three items of a string list around the current index and turns vertical drags
 * into index changes. A drag is measured from where the finger went down, so the index follows the
 * finger's total travel rather than adding up move events. Each new index redraws the view and is
 * reported through onChanged. Lifting or cancelling reports the resting index through
 * onScrollingFinished. Item height and text sizes come from the screen density and are fixed at
 * construction.
 */
package com.taldevo.LEDflashlight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item in the middle, its neighbours above and below.
 * Dragging up by one item height moves to the next item, dragging down to the previous one.
 */
public class WheelView extends View {

    private List<String> items = new ArrayList<>();
    private int currentItem;
    private OnWheelChangedListener listener;
    /**
     * 32 dp in pixels. Both the measured size and the drag step use it.
     */
    private final float itemHeight;
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    /**
     * The index at ACTION_DOWN. Each move's steps are added to this, not to currentItem.
     */
    private int downItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 32 * density;
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(24 * density);
        currentPaint.setColor(Color.WHITE);
        otherPaint.set(currentPaint);
        otherPaint.setTextSize(16 * density);
        otherPaint.setColor(Color.GRAY);
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Takes the index as given, without clamping. onDraw simply skips slots that fall outside the
     * list.
     */
    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two items' width and three items' height, e.g. 64 by 96 px at density 1, unless
        // the parent's spec says otherwise.
        setMeasuredDimension(resolveSize((int) (2 * itemHeight), widthMeasureSpec),
                resolveSize((int) (3 * itemHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            int index = currentItem + offset;
            if (index >= 0 && index < items.size()) {
                Paint paint = offset == 0 ? currentPaint : otherPaint;
                // Centres the text on its slot. ascent is negative, so subtracting half of ascent
                // plus descent moves the baseline down by half the glyph height.
                float baseline = middle + offset * itemHeight - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(items.get(index), getWidth() / 2f, baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                break;
            case MotionEvent.ACTION_MOVE:
                // The int cast truncates toward zero, so a step counts only after a full item
                // height. Dragging up 1.5 heights gives 1 step; dragging down 1.5 heights gives
                // -1.
                int steps = (int) ((downY - event.getY()) / itemHeight);
                // Clamped to the list. With an empty list, size minus one is -1 and max then gives
                // 0.
                int index = Math.max(0, Math.min(items.size() - 1, downItem + steps));
                if (index != currentItem) {
                    setCurrentItem(index);
                    if (listener != null) {
                        listener.onChanged(this, index);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollingFinished(this, currentItem);
                }
                break;
        }
        // Consuming every event, DOWN included, is what makes the view receive the later MOVE and
        // UP events.
        return true;
    }
}
