/*
 * Immutable result handed from ModuleMgr to RequestComplete; all three fields are final and set
 * once in the constructor.
 */
package org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request;

/**
 * A finished request: code 1 when the server answered with success (envelope code 200), and the
 * envelope's content as JSON text; otherwise code 0 and the server's message, or -1 and no text
 * when the server could not be reached.
 */
public class HttpResponse {
    private final int code;
    private final String responseString;
    /**
     * True whenever a body was read and parsed, false only in the -1 case; it separates a server
     * refusal (0) from no usable answer.
     */
    private final boolean serverResponse;

    public HttpResponse(int code, String responseString, boolean serverResponse) {
        this.code = code;
        this.responseString = responseString;
        this.serverResponse = serverResponse;
    }

    public int getCode() {
        return code;
    }

    public String getResponseString() {
        return responseString;
    }

    public boolean isServerResponse() {
        return serverResponse;
    }
}
