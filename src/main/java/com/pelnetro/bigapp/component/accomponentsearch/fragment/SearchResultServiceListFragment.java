/*
 * Results tab for the "service" scope, whose rows open as services through ServiceUtils rather
 * than as links.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

public class SearchResultServiceListFragment extends SearchResultListFragment {

    public static SearchResultServiceListFragment createNew(String keyword, String baseUrl) {
        return init(new SearchResultServiceListFragment(), keyword, baseUrl);
    }

    @Override
    String scope() {
        return "service";
    }
}
