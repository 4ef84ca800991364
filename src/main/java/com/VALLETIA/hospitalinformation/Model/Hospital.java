/*
 * Mutable bean filled through its setters by DataSource.getHospitals and read through its getters;
 * as Serializable, with only String and double fields, it can be carried whole as an Intent extra.
 */
package com.VALLETIA.hospitalinformation.Model;

import java.io.Serializable;

/**
 * One row of the hospital table. Every value is kept as text; latitude and longitude are empty
 * when a hospital has no coordinates. distance is in meters from the device, set by the list screen.
 */
public class Hospital implements Serializable {

    private String district;
    private String health_facility_name;
    private String facility_type;
    private String address;
    /**
     * These counts are the table's text, e.g. "12", not numbers; parse before any arithmetic and
     * allow for empty text.
     */
    private String no_of_wards;
    private String no_of_beds;
    private String sanctioned;
    private String vacant;
    /**
     * Contact number and email are kept exactly as the asset has them; nothing here checks their
     * form.
     */
    private String contact_number;
    private String email;
    /**
     * Decimal degrees as text; DataSource.getNearBy parses latitude and longitude with
     * Float.valueOf, and only when both are non-empty.
     */
    private String latitude;
    private String longitude;
    /**
     * Public as well as behind getDistance and setDistance; 0.0 until set, so an unset Hospital
     * reads as 0 m away.
     */
    public double distance;

    /**
     * Leaves every String null until its setter runs; DataSource.getDistricts sets only district,
     * so the other getters return null there.
     */
    public Hospital() {
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getHealth_facility_name() {
        return health_facility_name;
    }

    public void setHealth_facility_name(String health_facility_name) {
        this.health_facility_name = health_facility_name;
    }

    public String getFacility_type() {
        return facility_type;
    }

    public void setFacility_type(String facility_type) {
        this.facility_type = facility_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNo_of_wards() {
        return no_of_wards;
    }

    public void setNo_of_wards(String no_of_wards) {
        this.no_of_wards = no_of_wards;
    }

    public String getNo_of_beds() {
        return no_of_beds;
    }

    public void setNo_of_beds(String no_of_beds) {
        this.no_of_beds = no_of_beds;
    }

    public String getSanctioned() {
        return sanctioned;
    }

    public void setSanctioned(String sanctioned) {
        this.sanctioned = sanctioned;
    }

    public String getVacant() {
        return vacant;
    }

    public void setVacant(String vacant) {
        this.vacant = vacant;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
