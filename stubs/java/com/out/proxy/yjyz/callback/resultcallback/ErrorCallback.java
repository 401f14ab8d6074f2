// Stand-in for the carrier one-click login SDK (not served by any registry): failure handler.
package com.out.proxy.yjyz.callback.resultcallback;

import com.out.proxy.yjyz.exception.YJYZException;

public interface ErrorCallback {
    void handle(YJYZException exception);
}
