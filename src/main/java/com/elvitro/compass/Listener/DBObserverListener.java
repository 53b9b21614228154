/*
 * Single-method callback interface; implementers define what onDBDataChanged does.
 */
package com.elvitro.compass.Listener;

public interface DBObserverListener
{
	void onDBDataChanged();
}
