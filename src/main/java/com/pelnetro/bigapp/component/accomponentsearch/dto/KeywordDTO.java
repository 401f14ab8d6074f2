/*
 * Wraps one hint keyword, which is exposed only through a getter.
 */
package com.pelnetro.bigapp.component.accomponentsearch.dto;

/** The search bar's hint keyword. */
public class KeywordDTO {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
