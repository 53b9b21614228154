package com.elvitro.adlibrary;

/**
 * Splash events; onStart means the splash is over and the caller goes on.
 */
public interface SplashAdInteractionListener {
    /**
     * This does not end the splash; the caller goes on only at onStart.
     */
    void onDownloadStart(boolean isDownload);

    void onStart();
}
