/*
 * Base row holder: the constructor wires a tap on the whole row to the listener, and RvAdapter
 * calls bindHolder with each element.
 */
package com.pelnetro.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A RvAdapter row; a tap on the row reports the row view's id to the listener. */
public abstract class RvHolder<T> extends RecyclerView.ViewHolder {

    public RvHolder(View itemView, int viewType, final RvListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the position reflects later list
                    // changes.
                    listener.onItemClick(v.getId(), getAdapterPosition());
                }
            }
        });
    }

    public abstract void bindHolder(T t, int position);
}
