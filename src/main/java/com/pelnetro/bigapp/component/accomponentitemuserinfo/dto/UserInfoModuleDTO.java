/*
 * Module config whose fields are all nested under options, so reading any setting first needs a
 * non-null getOptions().
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.util.List;

/** 个人信息模块配置：options{positionId 个人中心配置位, range 可编辑资料项, openMode 签到打开方式（2 为 H5）} */
public class UserInfoModuleDTO {
    private Options options;

    public Options getOptions() {
        return options;
    }

    public static class Options {
        private String positionId;
        /**
         * range is null when absent, not an empty list.
         */
        private List<String> range;
        /**
         * openMode is 0 when absent, which is not 2 and so not the H5 mode.
         */
        private int openMode;

        public String getPositionId() {
            return positionId;
        }

        public List<String> getRange() {
            return range;
        }

        public int getOpenMode() {
            return openMode;
        }
    }
}
