/*
 * Touch listener that drags a view with one finger and scales it by the change in distance between
 * the first two fingers. The last finger position and the last span carry over between events, so
 * each view needs its own listener.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX;
    private float lastY;
    private float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down (the first, or the only one) leads the next move.
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                // getRawX is in screen coordinates; adding this pointer's x offset from the
                // primary pointer gives the pointer's raw position. For example, raw 300 with x(0)
                // 50 and x(1) 120 gives 370.
                lastX = event.getRawX() + event.getX(index) - event.getX();
                lastY = event.getRawY() + event.getY(index) - event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The span when the second finger lands is the base for the first scaling step.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // A zero span, with both fingers at one point, is skipped so that there is no
                    // division by zero.
                    if (lastSpan > 0 && span > 0) {
                        // Scale is multiplied by the span ratio; for example, a span of 200 after
                        // one of 160 scales the view by 1.25.
                        view.setScaleX(view.getScaleX() * span / lastSpan);
                        view.setScaleY(view.getScaleY() * span / lastSpan);
                    }
                    lastSpan = span;
                } else {
                    // Raw coordinates do not move with the view, so the offsets add up.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the gesture's later events.
        return true;
    }

    private static float span(MotionEvent event) {
        // Only pointers 0 and 1 count, so a third finger does not change the scale.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
