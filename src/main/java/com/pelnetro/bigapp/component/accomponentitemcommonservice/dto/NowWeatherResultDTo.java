/*
 * Nested read-only shape of the current weather: a Now object holding a picture url and a
 * temperature kept as text.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

/** The weather component's current weather. */
public class NowWeatherResultDTo {
    private Now now;

    public Now getNow() {
        return now;
    }

    /**
     * Declared static, so it can be created without an outer instance.
     */
    public static class Now {
        private String picUrl;
        private String temperature;

        public String getPicUrl() {
            return picUrl;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
