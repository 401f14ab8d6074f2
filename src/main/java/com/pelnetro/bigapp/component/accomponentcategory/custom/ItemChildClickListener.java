/*
 * Callback for a child row, given its group and child index.
 */
package com.pelnetro.bigapp.component.accomponentcategory.custom;

import android.view.View;

public interface ItemChildClickListener {
    void OnChildClick(View view, int groupPosition, int childPosition);
}
