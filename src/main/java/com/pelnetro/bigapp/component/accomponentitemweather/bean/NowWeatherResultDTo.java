/*
 * Current weather result split into nested location and now objects, matching the response shape.
 * Either object is null when the response omits it, so reading getLocation().getName() or
 * getNow().getText() needs a null check first.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.bean;

/**
 * 实时天气：城市与当前天气
 */
public class NowWeatherResultDTo {
    private LocationBean location;
    private NowBean now;

    public LocationBean getLocation() {
        return location;
    }

    public NowBean getNow() {
        return now;
    }

    public static class LocationBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class NowBean {
        /** 天气现象，如“晴” */
        private String text;
        /** 温度（℃） */
        private String temperature;
        private String picUrl;

        public String getText() {
            return text;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
