package com.pelnetro.common.dto;

import java.io.Serializable;

/** A located position, as a location helper reports it. */
public class LocationDTO implements Serializable {
    private double accuracy;
    private String address;
    private double altitude;
    private double bearing;
    private String city;
    private String country;
    private String district;
    private double latitude;
    private double longitude;
    private String poiName;
    private String province;
    private double speed;
    private String street;
    private String streetNum;

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    @Override
    public String toString() {
        return "LocationDTO{latitude=" + latitude + ", longitude=" + longitude + ", city=" + city + ", address=" + address + '}';
    }
}
