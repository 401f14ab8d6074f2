/*
 * The list may be null; ServiceTipsWrapper treats a null list as no red points anywhere.
 */
package com.pelnetro.common.service.tips;

import java.util.List;

/** The server's list of remind marks on services. */
public class RedPointDTO {
    private List<RedPointComponentDTO> componentList;

    public List<RedPointComponentDTO> getComponentList() {
        return componentList;
    }
}
