/*
 * Log severity levels, numbered in ascending order from Debug 0 to RECORD 5.
 */
package com.quatatec.cordova.plugin.trail.entity;

public enum LogLevel {
    Debug(0),
    Info(1),
    Warning(2),
    Error(3),
    Fatal(4),
    RECORD(5);

    private int num;

    private LogLevel(int num) {
        this.num = num;
    }
}
