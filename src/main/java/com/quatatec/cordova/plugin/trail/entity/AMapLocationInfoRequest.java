package com.quatatec.cordova.plugin.trail.entity;

import java.util.List;

/**
 * The body of a trail upload: the points, newest first.
 */
public class AMapLocationInfoRequest {

    private List<AMapLocationInfo> points;

    public List<AMapLocationInfo> getPoints() {
        return points;
    }

    public void setPoints(List<AMapLocationInfo> points) {
        this.points = points;
    }
}
