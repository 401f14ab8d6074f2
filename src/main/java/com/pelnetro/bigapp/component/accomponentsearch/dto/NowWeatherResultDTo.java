/*
 * Weather reply split into the current conditions (icon URL, temperature and text) and the
 * location name. Every value is kept as a string, including the temperature.
 */
package com.pelnetro.bigapp.component.accomponentsearch.dto;

/** Current weather as the weather component answers it. */
public class NowWeatherResultDTo {
    /**
     * Null when the reply carries no matching object, so a caller must check now and location
     * before reading from them.
     */
    private Now now;
    private Location location;

    public Now getNow() {
        return now;
    }

    public Location getLocation() {
        return location;
    }

    public static class Now {
        private String picUrl;
        private String temperature;
        private String text;

        public String getPicUrl() {
            return picUrl;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getText() {
            return text;
        }
    }

    public static class Location {
        private String name;

        public String getName() {
            return name;
        }
    }
}
