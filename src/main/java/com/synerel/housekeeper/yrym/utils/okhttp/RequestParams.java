/*
 * Collects form fields for HttpUtilNew in the order they are added.
 */
package com.synerel.housekeeper.yrym.utils.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    /**
     * A LinkedHashMap keeps insertion order; adding a key again replaces its value but keeps its
     * first place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void addBodyParameter(String key, String value) { params.put(key, value); }

    public Map<String, String> getParams() { return params; }
}
