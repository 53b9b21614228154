package com.elvitro.compass;

import android.graphics.Rect;
import android.hardware.Sensor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitro.compass.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command (mvn -B -q test -Dtest=StartCommand): the launcher in Robolectric with
 * the weather server, a location fix with its address and sensor readings; agrees to the privacy
 * dialog and prints the texts the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompassJobsTest.GeocoderInput.class)
public class StartCommand {

    @Test
    public void start() {
        CompassJobsTest.devices();
        HomeActivity home = CompassJobsTest.launch();
        TextView weather = home.findViewById(R.id.tv_weather);
        // Waits for the server's answer to fill the weather text before the readings go in and the
        // screen is printed.
        CompassJobsTest.waitFor(() -> weather.getText().length() > 0);
        CompassJobsTest.send(Sensor.TYPE_PRESSURE, 1008.6f);
        CompassJobsTest.send(Sensor.TYPE_ORIENTATION, 135f);
        CompassJobsTest.send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        CompassJobsTest.send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 30f, -40f);
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first in child order and prints each non-empty text.
     */
    private static void print(View view) {
        // Skips hidden views and views with no visible rectangle on screen, together with their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
