/*
 * Models the tab bar configuration as a tree. The container lists one SubModuleListBeanDTO per
 * tab. Each tab carries string options and a list of nested SubModuleListBean entries, which may
 * nest further. The container and tab classes expose only getters. The nested bean has setters for
 * its id fields and child list, but no getter for the child list, so children can be attached but
 * not read back through this class.
 */
package com.dto;

import java.util.List;

/** Config of the tab bar container: one sub-module per tab. */
public class TabbarContainerDTO {
    /**
     * Tab order follows list order. The field stays null unless it is set from outside, since
     * nothing here initializes it.
     */
    private List<SubModuleListBeanDTO> subModuleList;

    public List<SubModuleListBeanDTO> getSubModuleList() {
        return subModuleList;
    }

    /** One tab: the module that fills it, its options, and the modules nested in it. */
    public static class SubModuleListBeanDTO {
        private String moduleId;
        private String instanceId;
        private OptionsBeanDTO options;
        private List<SubModuleListBean> subModuleList;

        public String getModuleId() {
            return moduleId;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public OptionsBeanDTO getOptions() {
            return options;
        }

        public List<SubModuleListBean> getSubModuleList() {
            return subModuleList;
        }

        /** Tab options; image names are drawable names, flags are the text "true" / "1". */
        public static class OptionsBeanDTO {
            private String title;
            private String image;
            private String selectedImage;
            /**
             * These flags are kept as String, not boolean, so each reader does its own text
             * comparison. Any of them stays null unless set.
             */
            private String prominent;
            private String isIndex;
            private String dark;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getSelectedImage() {
                return selectedImage;
            }

            public String getProminent() {
                return prominent;
            }

            public String getIsIndex() {
                return isIndex;
            }

            public String getDark() {
                return dark;
            }
        }

        /** A module nested in a tab. */
        public static class SubModuleListBean {
            private String moduleId;
            private String instanceId;
            /**
             * This is the same type as its enclosing class, so nesting has no fixed depth. The
             * setter stores the given list reference as is, without copying.
             */
            private List<SubModuleListBean> subModuleList;

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public String getInstanceId() {
                return instanceId;
            }

            public void setInstanceId(String instanceId) {
                this.instanceId = instanceId;
            }

            public void setSubModuleList(List<SubModuleListBean> subModuleList) {
                this.subModuleList = subModuleList;
            }
        }
    }
}
