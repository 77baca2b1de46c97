/*
 * Holds one record per installation: a device id, a first-open timestamp as a long, the first
 * version number seen and whether terms were accepted. It converts itself to and from JSON with
 * Gson, which reads and writes the four fields directly by reflection.
 */
package com.velrobex.yunocalendar.model;

import com.google.gson.Gson;

public class InstallationRecord {
    private String deviceId;
    private long firstOpenDate;
    private int firstVersionNumber;
    private boolean hasAcceptedTnC;

    public InstallationRecord(String deviceId, long firstOpenDate, int firstVersionNumber, boolean hasAcceptedTnC) {
        this.deviceId = deviceId;
        this.firstOpenDate = firstOpenDate;
        this.firstVersionNumber = firstVersionNumber;
        this.hasAcceptedTnC = hasAcceptedTnC;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getFirstOpenDate() {
        return firstOpenDate;
    }

    public void setFirstOpenDate(long firstOpenDate) {
        this.firstOpenDate = firstOpenDate;
    }

    public int getFirstVersionNumber() {
        return firstVersionNumber;
    }

    public void setFirstVersionNumber(int firstVersionNumber) {
        this.firstVersionNumber = firstVersionNumber;
    }

    public boolean isHasAcceptedTnC() {
        return hasAcceptedTnC;
    }

    public void setHasAcceptedTnC(boolean hasAcceptedTnC) {
        this.hasAcceptedTnC = hasAcceptedTnC;
    }

    /**
     * Each call builds a fresh Gson. The JSON keys are the field names, so renaming a field stops
     * JSON stored earlier from filling it.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Keys missing from the JSON leave their field at the Java default of null, 0 or false.
     */
    public static InstallationRecord fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, InstallationRecord.class);
    }
}
