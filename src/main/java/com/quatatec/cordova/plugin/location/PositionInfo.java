/*
 * Holds the fix that getPosition answers. It has setters only, so its fields leave the object only
 * through reflection-based serialization into that answer.
 */
package com.quatatec.cordova.plugin.location;

/**
 * The position that getPosition answers; Gson writes its fields as the JSON that JS receives.
 */
public class PositionInfo {

    private double longitude;
    private double latitude;
    /**
     * In metres as the fix reports it; the example sets 5.
     */
    private float accuracy;
    private float speed;
    private double altitude;
    private float heading;
    /**
     * "android" in this plugin's answers, as LocationQueryTest asserts.
     */
    private String platform;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
