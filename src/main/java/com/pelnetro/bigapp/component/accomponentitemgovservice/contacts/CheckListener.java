/*
 * Callback that receives a position and a move flag; ItemHeaderDecoration always passes false.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.contacts;

public interface CheckListener {
    void check(int position, boolean move);
}
