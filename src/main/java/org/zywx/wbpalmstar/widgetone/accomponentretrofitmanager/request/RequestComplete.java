/*
 * Callback ModuleMgr calls once per request, always on the main thread.
 */
package org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request;

public interface RequestComplete {
    void onRequestComplete(HttpResponse httpResponse);
}
