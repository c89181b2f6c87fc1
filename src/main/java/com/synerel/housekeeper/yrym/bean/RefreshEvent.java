/*
 * Carries one int to EventBus subscribers; the type is fixed at construction.
 */
package com.synerel.housekeeper.yrym.bean;

/**
 * EventBus message to a screen; type 1 asks for the location permission again.
 */
public class RefreshEvent {

    private int type;

    public RefreshEvent(int type) { this.type = type; }

    public int getType() { return type; }
}
