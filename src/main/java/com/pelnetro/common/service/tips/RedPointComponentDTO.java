/*
 * Getters only: nothing in this class sets the fields, so they stay null or 0 unless filled
 * reflectively. ServiceTipsWrapper matches entries by serviceId and, for hasRedPoint, also by
 * instanceId.
 */
package com.pelnetro.common.service.tips;

/** A red point (or other remind mark) on one service of one module instance. */
public class RedPointComponentDTO {
    private String instanceId;
    private String serviceId;
    private int remindType;
    private String remindPicId;
    private String remindContent;

    public String getInstanceId() {
        return instanceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getRemindType() {
        return remindType;
    }

    public String getRemindPicId() {
        return remindPicId;
    }

    public String getRemindContent() {
        return remindContent;
    }
}
