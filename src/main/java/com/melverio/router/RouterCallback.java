/*
 * Defines the single callback method that the router, its subjects and implementations use to hand
 * back an immutable Result of code, message and data.
 */
package com.melverio.router;

/**
 * Receives the answer of a routed call or a published topic.
 */
public interface RouterCallback<T> {

    void callback(Result<T> result);

    /**
     * The meaning of code is the callee's convention (mostly 0 = ok). The router's own failures
     * use -1 with null data.
     */
    class Result<T> {

        private final int code;
        private final String msg;
        private final T data;

        /**
         * The constructor makes no checks: msg and data may be null.
         */
        public Result(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }
    }
}
