/*
 * Request params for weather details: BaseParams plus a location string set before sending.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 天气详情请求参数
 */
public class WeatherParams extends BaseParams {
    private String location;

    public void setLocation(String location) {
        this.location = location;
    }
}
