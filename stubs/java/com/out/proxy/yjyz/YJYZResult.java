// Stand-in for the carrier one-click login SDK (not served by any registry): the carrier token of a completed login.
package com.out.proxy.yjyz;

import org.json.JSONObject;

public class YJYZResult {

    private final String operator;
    private final String seqId;
    private final String tag;

    public YJYZResult(String operator, String seqId, String tag) {
        this.operator = operator;
        this.seqId = seqId;
        this.tag = tag;
    }

    public String getOperator() {
        return operator;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getTag() {
        return tag;
    }

    public String toJSONString() {
        try {
            return new JSONObject().put("operator", operator).put("seqId", seqId).put("tag", tag).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
