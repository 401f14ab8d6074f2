/*
 * One forecast day as parsed from JSON, with all values kept as strings. weekDay is the only field
 * with a setter, letting callers overwrite it after parsing.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.bean;

/**
 * 一天的天气预报
 */
public class DateWeatherDTO {
    private String weekDay;
    /** yyyy-MM-dd */
    private String date;
    /**
     * high and low are strings, so any numeric comparison needs parsing first.
     */
    private String high;
    private String low;
    private String dayPicUrl;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getDate() {
        return date;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getDayPicUrl() {
        return dayPicUrl;
    }
}
