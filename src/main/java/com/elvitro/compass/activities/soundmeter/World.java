package com.elvitro.compass.activities.soundmeter;

public class World {
    /**
     * Shared by all callers. It starts at 40 and equals lastDbCount after every setDbCount call.
     */
    public static float dbCount = 40;
    private static float lastDbCount = 40;

    private static float min = 0.5f;
    private static float value;

    // Moves the displayed value a fifth of the way towards the new reading, at least by min
    public static void setDbCount(float tempdbCount) {
        if (tempdbCount > lastDbCount) {
            if (tempdbCount - lastDbCount > min) {
                value = tempdbCount - lastDbCount;
            } else {
                value = min;
            }
        } else {
            if (tempdbCount - lastDbCount < -min) {
                value = tempdbCount - lastDbCount;
            } else {
                value = -min;
            }
        }
        // Starting from 40, a reading of 50 gives 42. A reading of 40.2 gives 40.1, because the
        // step is at least 0.1.
        lastDbCount = dbCount = lastDbCount + value * 0.2f;
    }

    public static float getLastDbCount() {
        return lastDbCount;
    }
}
