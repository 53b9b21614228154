/*
 * Single no-argument callback interface; implementers define what onVisible does.
 */
package com.elvitro.compass.Listener;

public interface OnVisibleListener {
    void onVisible();
}
