/*
 * Results tab for the "news" scope. createNew passes it through init, which sets up its list
 * arguments and request.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

public class SearchResultNewsListFragment extends SearchResultListFragment {

    public static SearchResultNewsListFragment createNew(String keyword, String baseUrl) {
        return init(new SearchResultNewsListFragment(), keyword, baseUrl);
    }

    @Override
    String scope() {
        return "news";
    }
}
