/*
 * Getter-only settings of a my-services block, serializable with its config. divider is
 * initialised to true, so an instance built through its constructor shows dividers unless the
 * loaded data says otherwise; the paddings start at 0 and the strings at null.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import java.io.Serializable;

/** Options of a "my services" block: data position or own path, padding (dp), background, dividers. */
public class MyServiceOptionsDTO implements Serializable {
    private String positionId;
    private int leftPadding;
    private int rightPadding;
    private String backgroundImage;
    private String serviceUrl;
    private boolean divider = true;

    public String getPositionId() {
        return positionId;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isDivider() {
        return divider;
    }
}
