/*
 * Results tab for the "matter" scope. createNew sends it through init, so its list arguments and
 * request are set before the list loads.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

public class SearchResultMattersListFragment extends SearchResultListFragment {

    public static SearchResultMattersListFragment createNew(String keyword, String baseUrl) {
        return init(new SearchResultMattersListFragment(), keyword, baseUrl);
    }

    @Override
    String scope() {
        return "matter";
    }
}
