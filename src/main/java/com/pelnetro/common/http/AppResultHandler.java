/*
 * Default results: onSuccess reports the result handled, and both onFail forms report it unhandled
 * until a subclass overrides them.
 */
package com.pelnetro.common.http;

/**
 * 业务接口（登录等）的结果回调；返回 true 表示已处理。
 */
public class AppResultHandler {

    public boolean onSuccess(Object data) {
        return true;
    }

    /** 失败，response 为服务端返回的结果 */
    public boolean onFail(Object response) {
        return false;
    }

    /** 失败，无详细信息 */
    public boolean onFail() {
        return false;
    }
}
