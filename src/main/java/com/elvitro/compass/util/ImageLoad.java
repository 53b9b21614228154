/*
 * Puts weather visuals on views: a drawable id goes straight into an ImageView, and for Lottie
 * animations the image asset folder is chosen from the weather string and WeatherManager's night
 * flag before the named animation is set, looped and started.
 */
package com.elvitro.compass.util;

import android.content.Context;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvitro.compass.manager.WeatherManager;

public class ImageLoad {

    public static void loadWeather(Context context, String weatherUrl, final ImageView target_view) {
    }

    public static void loadWeather(Context context, String weatherUrl, ImageView view, final ImageView target_view) {
    }

    public static void loadWeather(Context context, int drawable, final ImageView target_view) {
        target_view.setImageResource(drawable);
    }

    public static void loadWeatherAnim(LottieAnimationView lottieAnimationView, String weather_type) {
        if (WeatherManager.isNight()){
            lottieAnimationView.setImageAssetsFolder("images_night");
        }else {
            lottieAnimationView.setImageAssetsFolder("images_qing");
        }
        lottieAnimationView.setAnimation(weather_type);
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }

    public static void loadWeatherAnim(LottieAnimationView lottieAnimationView, String weather_type, String weather_str) {
        // The strings lei and yu take the images_yu folder whatever the time; any other value,
        // null included, falls back to the same night or day choice as the two-argument overload.
        if ("lei".equals(weather_str) || "yu".equals(weather_str)){
            lottieAnimationView.setImageAssetsFolder("images_yu");
        }else {
            if (WeatherManager.isNight()){
                lottieAnimationView.setImageAssetsFolder("images_night");
            }else {
                lottieAnimationView.setImageAssetsFolder("images_qing");
            }
        }
        lottieAnimationView.setAnimation(weather_type);
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }

    /**
     * Glide options that cache every variant on disk, keep the memory cache and turn off
     * transitions; centerCrop is applied after fitCenter.
     */
    private static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
