/*
 * Callback pair: onFinish receives a response string, onError receives an exception.
 */
package com.elvitro.compass.Listener;

public interface HttpCallbackListener {

    void onFinish(String response);

    void onError(Exception e);
}
