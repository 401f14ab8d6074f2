/*
 * Drives drag reordering of the home services for an ItemTouchHelper. Each drag step forwards the
 * from and to adapter positions to HeadServiceAdapter.moveItem. When the dragged view is released,
 * the optional OnDragListener is told.
 */
package com.pelnetro.bigapp.component.accomponentcategory.custom;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.pelnetro.bigapp.component.accomponentcategory.adapter.HeadServiceAdapter;

/** Reorders the home services by dragging (started by a long press); no swipe. */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    public interface OnDragListener {
        void onFinishDrag();
    }

    private final HeadServiceAdapter adapter;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(HeadServiceAdapter adapter) {
        this.adapter = adapter;
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed in all four directions so items can move across a grid. The swipe flags
        // are 0, so onSwiped is never reached.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when code calls ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once per drag after the drop, which makes it the point to react to the
        // final order.
        super.clearView(recyclerView, viewHolder);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }
}
