/*
 * Holds the operator endpoints. Each path is passed through CommonConfig.getUrl and kept as a
 * constant in the nested OPERATOR class.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator;

import com.pelnetro.common.config.CommonConfig;

/** The backend's enterprise operator endpoints, as full URLs (made when first used, after the config has loaded). */
public class InnochinaServiceConfig {

    public static class OPERATOR {
        private static final String BASE = "/tongplatform/base/user-authentication/v1/enterprise-agent";
        /**
         * Each URL is BASE plus a suffix; for example, AGENT_LIST is getUrl of BASE followed by
         * "/list". The values stay fixed once OPERATOR has been loaded.
         */
        public static final String AGENT_LIST = CommonConfig.getUrl(BASE + "/list");
        public static final String GET_VERITIFY_CODE = CommonConfig.getUrl(BASE + "/verify-code");
        public static final String AGENT_SAVE = CommonConfig.getUrl(BASE + "/save");
        /** + agent id */
        public static final String AGENT_DETAIL = CommonConfig.getUrl(BASE + "/detail/");
        /** + agent id */
        public static final String AGENT_DELETE = CommonConfig.getUrl(BASE + "/");
        public static final String AGENT_UPDATE = CommonConfig.getUrl(BASE + "/update");
    }
}
