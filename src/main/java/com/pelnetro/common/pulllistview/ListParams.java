/*
 * A serializable bag of settings passed to the list fragment as an argument. pageSize defaults to
 * 10; it is both sent to the server and compared with each page's row count to decide whether more
 * pages exist.
 */
package com.pelnetro.common.pulllistview;

import java.io.Serializable;

/**
 * What a RecyclerViewFragment loads and shows: the list URL, the request body (JSON) the page
 * fields are added to, the row layout, and the R.id class whose ids name the row's fields.
 */
public class ListParams implements Serializable {
    /**
     * Read by reflection: its public static int fields, named after row fields, supply the view
     * ids.
     */
    private Class<?> rClass;
    private int itemLayoutId;
    private String serviceUrl;
    /**
     * JSON text; when it parses to an object, that object becomes the request body.
     */
    private String defaultVisitorParams;
    private int pageSize = 10;

    public Class<?> getrClass() {
        return rClass;
    }

    public void setrClass(Class<?> rClass) {
        this.rClass = rClass;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getDefaultVisitorParams() {
        return defaultVisitorParams;
    }

    public void setDefaultVisitorParams(String defaultVisitorParams) {
        this.defaultVisitorParams = defaultVisitorParams;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
