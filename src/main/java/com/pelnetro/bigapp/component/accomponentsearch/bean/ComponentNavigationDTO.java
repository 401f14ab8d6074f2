/*
 * Search bar module config whose options can only be read through getters. With no setters, the
 * fields are filled by reflection when the config is deserialized.
 */
package com.pelnetro.bigapp.component.accomponentsearch.bean;

import com.pelnetro.common.dto.ModuleDTO;

import java.util.List;

/** The search bar's module config. */
public class ComponentNavigationDTO extends ModuleDTO {
    private Options options;

    public Options getOptions() {
        return options;
    }

    /**
     * An option missing from the config keeps its Java default: 0 for style, false for the two
     * flags, and null for positionId and searchScope.
     */
    public static class Options {
        private int style;
        private String positionId;
        private boolean hotKeyword;
        private boolean searchHistory;
        private List<String> searchScope;

        public int getStyle() {
            return style;
        }

        public String getPositionId() {
            return positionId;
        }

        public boolean isHotKeyword() {
            return hotKeyword;
        }

        public boolean isSearchHistory() {
            return searchHistory;
        }

        public List<String> getSearchScope() {
            return searchScope;
        }
    }
}
