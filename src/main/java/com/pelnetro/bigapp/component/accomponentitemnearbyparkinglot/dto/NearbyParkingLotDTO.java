/*
 * Getter-only record of a nearby parking lot: its name and coordinates, with latitude and
 * longitude kept as strings rather than numbers.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.dto;

/** A parking lot near the user. */
public class NearbyParkingLotDTO {
    private String name;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
