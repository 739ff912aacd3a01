/*
 * Log severity levels from Debug (0) to RECORD (5); each constant keeps its number in num, and
 * AppLogDto carries one per record.
 */
package com.quatatec.cordova.plugin.location;

public enum LogLevel {
    /**
     * 调试
     */
    Debug(0),
    /**
     * 信息
     */
    Info(1),
    /**
     * 警告
     */
    Warning(2),
    /**
     * 错误
     */
    Error(3),
    /**
     * 抛出异常
     */
    Fatal(4),
    /**
     * 记录
     */
    RECORD(5);

    private int num ;
    private LogLevel(int pNum){
        num = pNum;
    }
}
