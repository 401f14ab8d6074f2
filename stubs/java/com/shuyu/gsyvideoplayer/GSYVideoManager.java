// Stand-in for the GSYVideoPlayer library (not served by any registry): no player runs, so there is nothing to pause or release.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    public static void onPause() {
    }

    public static void releaseAllVideos() {
    }
}
