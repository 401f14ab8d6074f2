/*
 * Click callback carrying the item position.
 */
package com.pelnetro.bigapp.component.accomponentcategory.custom;

import android.view.View;

public interface MyOnClickListener {
    void MyOnClick(View view, int position);
}
