/*
 * Weather details result holding today's weather and a daily forecast list. It reuses
 * DateWeatherDTO for the daily entries. Nested beans and the list are null when the response omits
 * them.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.bean;

import java.util.List;

/**
 * 天气详情：今天的天气与三天预报
 */
public class WeatherDetailsResultDTO {
    private String weekStr;
    private TodayBean today;
    /**
     * The list length is whatever the response sends; nothing here limits it to three entries.
     */
    private List<DateWeatherDTO> daily;

    public String getWeekStr() {
        return weekStr;
    }

    public TodayBean getToday() {
        return today;
    }

    public List<DateWeatherDTO> getDaily() {
        return daily;
    }

    public static class TodayBean {
        private String temperature;
        /**
         * The underscore field names are matched by getters of the same form, getText_day and
         * getText_night.
         */
        private String text_day;
        private String text_night;
        private String high;
        private String low;
        private String dayMiniPicUrl;

        public String getTemperature() {
            return temperature;
        }

        public String getText_day() {
            return text_day;
        }

        public String getText_night() {
            return text_night;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getDayMiniPicUrl() {
            return dayMiniPicUrl;
        }
    }
}
