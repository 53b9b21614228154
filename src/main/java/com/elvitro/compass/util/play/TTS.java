/*
 * Speech playback callbacks; each defaults to doing nothing, so implementers override only what
 * they need.
 */
package com.elvitro.compass.util.play;

/**
 * 语音播报
 */
public interface TTS {

    default void onStart() {
    }

    default void onDone() {
    }

    default void stopSpeak() {
    }

    default void playText(String playText) {

    }

    default void onError() {
    }
}
