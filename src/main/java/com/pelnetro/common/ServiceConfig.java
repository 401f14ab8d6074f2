/*
 * Mutable static that holds the active base address; it is empty until assigned.
 */
package com.pelnetro.common;

/**
 * 当前生效的服务地址，随 CommonConfig 的地址与环境设置更新。
 */
public class ServiceConfig {
    public static String BASE = "";
}
