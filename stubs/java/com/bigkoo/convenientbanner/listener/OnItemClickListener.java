// Stand-in for the ConvenientBanner 2.1 library (not served by any registry): page clicks.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
