// Stand-in for the carrier one-click login SDK (not served by any registry): success handler.
package com.out.proxy.yjyz.callback.resultcallback;

public interface CompleteCallback<T> {
    void handle(T t);
}
