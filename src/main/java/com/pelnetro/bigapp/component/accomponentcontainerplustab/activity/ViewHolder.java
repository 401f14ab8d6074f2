/*
 * A minimal holder that only wraps the inflated page; the adapter looks up the child views itself.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
