/*
 * Write-only options bean: callers fill it through setters and pass it on whole. Because it is
 * Serializable, the list given as searchScope must also be serializable.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import java.io.Serializable;
import java.util.List;

/** Options handed to the search page. */
public class CustomOptionsDTO implements Serializable {
    private boolean hotKeyword;
    private boolean searchHistory;
    private List<String> searchScope;
    private String positionId;

    public void setHotKeyword(boolean hotKeyword) {
        this.hotKeyword = hotKeyword;
    }

    public void setSearchHistory(boolean searchHistory) {
        this.searchHistory = searchHistory;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through.
     */
    public void setSearchScope(List<String> searchScope) {
        this.searchScope = searchScope;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
