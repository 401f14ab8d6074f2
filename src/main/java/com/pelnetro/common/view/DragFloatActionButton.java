/*
 * Moves the view inside its parent to follow a drag. A press that never passes the touch slop
 * counts as a click. Every touch event is consumed, so the view gets the whole gesture, and click
 * listeners fire only through the performClick call on release.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** A floating image button the user can drag inside its parent; a tap without a drag is a click. */
public class DragFloatActionButton extends AppCompatImageView {
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a possible tap. dragging decides on ACTION_UP whether the
                // tap becomes a click.
                dragging = false;
                // Raw screen coordinates are used because the view itself moves. Coordinates
                // relative to the view would shift under the finger as it moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Below the slop, lastX and lastY stay at the down point, so small moves add up
                // until one axis reaches the slop.
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    break;
                }
                dragging = true;
                if (parent != null) {
                    // The position is clamped to 0 through parent width minus view width. If the
                    // parent is narrower than the view, max(0, …) pins it at 0.
                    setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only a press without a drag becomes a click. ACTION_CANCEL takes the default
                // branch and never clicks.
                if (!dragging) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
