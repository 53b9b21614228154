/*
 * Single no-argument callback interface; implementers define what onChanged does.
 */
package com.elvitro.compass.Listener;

public interface NotifyListener {
    void onChanged();
}
