/*
 * Read-only pair of link strings filled in externally; both are null until set.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/** Links of the affairs page: its search bar and its "more" entry. */
public class AffairsConfigDTO {
    private String searchBar;
    private String hostMore;

    public String getSearchBar() {
        return searchBar;
    }

    public String getHostMore() {
        return hostMore;
    }
}
