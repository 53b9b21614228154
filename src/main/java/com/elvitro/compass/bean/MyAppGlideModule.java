package com.elvitro.compass.bean;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide app module that turns off reading modules declared in the manifest.
 */
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Modules declared in the manifest are not parsed.
        return false;
    }
}
