/*
 * Supplies a tab's title and its selected and unselected icon values.
 */
package com.pelnetro.common.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

}
