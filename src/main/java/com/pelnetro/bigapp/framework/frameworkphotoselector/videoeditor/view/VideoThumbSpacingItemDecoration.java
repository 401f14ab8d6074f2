/*
 * Pads only the two ends of a horizontal thumbnail list. The first item gets left spacing. The
 * last item gets right spacing only when there are more than ten thumbnails. All other items get
 * zero offsets.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mThumbnailsCount;

    public VideoThumbSpacingItemDecoration(int space, int count) {
        this.mSpace = space;
        this.mThumbnailsCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = mSpace;
            outRect.right = 0;
        } else if ((mThumbnailsCount>10) && (mThumbnailsCount - 1 == pos)) {
            outRect.left = 0;
            outRect.right = mSpace;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
