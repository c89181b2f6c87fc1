package com.synerel.housekeeper.yrym.utils.okhttp;

/**
 * Answer of a request, called on the main thread.
 */
public interface RequestCallBack<T> {

    void onFailure(Exception e, String msg);

    void onResponse(T result);
}
