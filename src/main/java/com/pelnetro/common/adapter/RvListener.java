/*
 * Callback that a RvHolder calls when its row is tapped.
 */
package com.pelnetro.common.adapter;

/** Click on a RvAdapter row: code is the id of the view tapped (the row's own id for the row). */
public interface RvListener {
    void onItemClick(int code, int position);
}
