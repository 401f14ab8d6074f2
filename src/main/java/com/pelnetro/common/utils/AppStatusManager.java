/*
 * Holds one process-wide int in an eagerly created singleton. It is -1 in every new process until
 * setAppStatus changes it, and nothing here persists it.
 */
package com.pelnetro.common.utils;

/**
 * 应用运行状态：-1 表示进程刚被（系统）重建、尚未走启动页
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
