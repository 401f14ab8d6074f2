package com.pelnetro.common.event;

/** Asks the search page to refresh its results. */
public class SearchPageRefreshEvent {
}
