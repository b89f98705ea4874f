/*
 * One-method contract that implementers use to install their own back-button handling.
 */
package com.selvivik.interfaces;

public interface BackButtonHandler {
    public void addBackButtonHandler();
}
