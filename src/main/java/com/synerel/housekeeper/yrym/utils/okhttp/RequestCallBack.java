/*
 * Receives the outcome of a request; HttpUtilNew calls one of the two per request, on the main
 * thread.
 */
package com.synerel.housekeeper.yrym.utils.okhttp;

public interface RequestCallBack<T> {

    void onFailure(Exception e, String msg);

    void onResponse(T result);
}
