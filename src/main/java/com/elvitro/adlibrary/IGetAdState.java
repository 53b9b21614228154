package com.elvitro.adlibrary;

/**
 * Told when a network could not load an ad, so that the caller can try the other one.
 */
public interface IGetAdState {
    /**
     * Receives the reason as text; falling back to the other network is up to the caller.
     */
    void onError(String errorMessage);
}
