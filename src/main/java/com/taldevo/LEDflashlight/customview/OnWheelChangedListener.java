/*
 * Callback that WheelView calls during a touch: onChanged for each new index, then
 * onScrollingFinished once, also when the touch is cancelled.
 */
package com.taldevo.LEDflashlight.customview;

/**
 * Told of each step the wheel moves, and of the index it rests on when the finger lifts.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView view, int index);

    void onScrollingFinished(WheelView view, int index);
}
