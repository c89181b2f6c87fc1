/*
 * Holds the url of one request, as UrlConfigManager reads it.
 */
package com.synerel.housekeeper.yrym.bean;

public class URLData {

    private String url;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
