/*
 * Parses a route string once in the constructor into scheme, host, path and an ordered query map,
 * then serves them read-only. toString returns the original text unchanged. The string is cut in a
 * fixed order: the scheme first, then the query, then host and path from what is left. A "?"
 * inside the path therefore starts the query, and a "/" inside a query value never reaches the
 * host split.
 */
package com.melverio.router.uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route, "Module://host/path?k=v&amp;k2=v2", e.g. "ACComponentItemWeather://method/startAction?city=南阳市".
 * Values are taken as raw text (JSON, non-ASCII, "://", "=", "?" are all fine; "&amp;" is not),
 * and are not URL-decoded.
 */
public class ACUri {

    private final String mUri;
    private final String mScheme;
    private final String mHost;
    private final String mPath;
    private final Map<String, String> mQuery = new LinkedHashMap<String, String>();

    /**
     * A null uri throws NullPointerException at the first indexOf. There is no other validation.
     */
    public ACUri(String uri) {
        mUri = uri;
        String rest = uri;

        // Scheme: up to the first "://" ("" if there is none).
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            mScheme = rest.substring(0, schemeEnd);
            rest = rest.substring(schemeEnd + 3);
        } else {
            mScheme = "";
        }

        // Query: everything after the first "?".
        int queryStart = rest.indexOf('?');
        if (queryStart >= 0) {
            // Only the first "?" splits, so a later "?" stays in a value: "q=a?b" gives q = "a?b".
            parseQuery(rest.substring(queryStart + 1));
            rest = rest.substring(0, queryStart);
        }

        // Host up to the first "/", the path after it.
        int hostEnd = rest.indexOf('/');
        if (hostEnd >= 0) {
            mHost = rest.substring(0, hostEnd);
            // Everything after the first "/" is the path, so "method/a/b" gives path "a/b". With
            // no "/" the path is empty, and no bridge method has an empty name.
            mPath = rest.substring(hostEnd + 1);
        } else {
            mHost = rest;
            mPath = "";
        }
    }

    /**
     * Pairs split on "&amp;", each on its first "=". A key without "=" gets "". A repeated key
     * keeps its last value.
     */
    private void parseQuery(String query) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                // Only the first "=" splits, so "a=b=c" gives a = "b=c".
                mQuery.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else {
                mQuery.put(pair, "");
            }
        }
    }

    /**
     * The component id.
     */
    public String getScheme() {
        return mScheme;
    }

    /**
     * "method" or "activity".
     */
    public String getHost() {
        return mHost;
    }

    /**
     * The method name, without a leading "/".
     */
    public String getPath() {
        return mPath;
    }

    /**
     * @return the raw value, or null when the key is absent
     */
    public String getQueryParameter(String key) {
        return mQuery.get(key);
    }

    /**
     * All query pairs, in URI order.
     */
    public Map<String, String> getQueryParameters() {
        return Collections.unmodifiableMap(mQuery);
    }

    @Override
    public String toString() {
        return mUri;
    }
}
