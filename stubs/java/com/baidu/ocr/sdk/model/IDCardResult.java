// Stand-in for the Baidu OCR SDK (not served by any registry): the words read from one side of an ID card.
package com.baidu.ocr.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class IDCardResult {

    private final String idCardSide;
    private final int direction;
    private final Map<String, String> words;

    /** words: field name to text, e.g. name, idNumber, address, birthday, gender, ethnic (front); signDate, expiryDate, issueAuthority (back). */
    public IDCardResult(String idCardSide, int direction, Map<String, String> words) {
        this.idCardSide = idCardSide;
        this.direction = direction;
        this.words = words == null ? new LinkedHashMap<String, String>() : words;
    }

    /** -1 when the picture's direction was not found. */
    public int getDirection() {
        return direction;
    }

    /** "IDCardResult front{, direction=0, name=..., idNumber=...}" */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("IDCardResult ").append(idCardSide).append("{");
        sb.append(", direction=").append(direction);
        for (Map.Entry<String, String> word : words.entrySet()) {
            sb.append(", ").append(word.getKey()).append('=').append(word.getValue());
        }
        return sb.append('}').toString();
    }
}
