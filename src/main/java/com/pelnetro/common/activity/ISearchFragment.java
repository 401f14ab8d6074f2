/*
 * Search pages get the query through setKeyword and then reload through autoRefresh.
 */
package com.pelnetro.common.activity;

/** A page of the search screen: takes the keyword and reloads. */
public interface ISearchFragment {
    void setKeyword(String keyword, String baseUrl, String positionId);

    void autoRefresh();
}
