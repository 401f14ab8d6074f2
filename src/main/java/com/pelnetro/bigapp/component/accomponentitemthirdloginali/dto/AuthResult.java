/*
 * Parses the raw result map of an auth call into a status, an auth code and a result code. The
 * constructor does all the work, and the getters only return what it found. Each field stays null
 * when the map, the result string or the key is missing.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus（9000 成功）以及 result 串（success=true&auth_code=..&result_code=200）中的
 * auth_code 与 result_code。removeBrackets 时去掉值两端的引号。
 */
public class AuthResult {

    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example with removeBrackets set: the result success=true&auth_code="A1"&result_code=200
        // gives authCode A1 and resultCode 200, and success is ignored. A repeated key keeps its
        // last value.
        for (String pair : result.split("&")) {
            // Only the first '=' splits the pair, so a value may itself contain '='. Pairs with no
            // '=' are skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // The length check keeps a value that is a single quote character from being cut,
            // since substring(1, 0) would throw.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("result_code")) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
