/*
 * Click callback carrying the view, its position and an untyped item.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.interfaces;

import android.view.View;

public interface MyClickListenerObject {
    void onMyClickObject(View view, int position, Object object);
}
