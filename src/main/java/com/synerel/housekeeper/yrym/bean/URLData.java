package com.synerel.housekeeper.yrym.bean;

/**
 * One request of res/xml/url.xml.
 */
public class URLData {

    private String url;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
