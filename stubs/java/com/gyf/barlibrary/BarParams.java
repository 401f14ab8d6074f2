// Stand-in for the ImmersionBar 2.x library (not served by any registry): the status bar settings of one activity.
package com.gyf.barlibrary;

import android.graphics.Color;

public class BarParams {
    public int statusBarColor = Color.BLACK;
    public boolean darkFont;
    public boolean layoutUnderStatusBar;
}
