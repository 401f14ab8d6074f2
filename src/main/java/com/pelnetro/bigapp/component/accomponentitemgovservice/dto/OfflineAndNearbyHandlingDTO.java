/*
 * Read-only description of a site: its name, address, contacts, organization type and coordinates.
 * Latitude and longitude are Strings, so callers must convert them before using them as numbers.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/** An offline service site. */
public class OfflineAndNearbyHandlingDTO {
    private String name;
    private String address;
    private String contacts;
    private String organizationType;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
