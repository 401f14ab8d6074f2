package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

/**
 * 实时天气，与天气组件返回的数据相同
 */
public class NowWeatherResultDTo extends com.pelnetro.bigapp.component.accomponentitemweather.bean.NowWeatherResultDTo {
}
