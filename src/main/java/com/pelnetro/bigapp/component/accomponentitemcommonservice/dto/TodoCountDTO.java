/*
 * Read-only pair of a url and its count, where the count is kept as a String rather than a number.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

/** Pending-item count of the service with this url. */
public class TodoCountDTO {
    private String url;
    private String count;

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }
}
