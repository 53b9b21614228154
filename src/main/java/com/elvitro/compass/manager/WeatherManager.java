/*
 * Turns weather strings into display choices: night by the local clock, AQI to one of six levels
 * with a name, colour, icon and background, warning text to a badge colour, wind direction to one
 * of eight arrow icons, and wind force to its name. Every AQI helper goes through getAirLevel,
 * whose 0–5 result indexes the four six-entry arrays, so those arrays must keep the same length
 * and order. Input that cannot be read falls back to a default instead of throwing.
 */
package com.elvitro.compass.manager;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.compass.R;

import java.util.Calendar;

/**
 * 天气显示规则：昼夜、空气质量等级、风力、预警颜色
 */
public class WeatherManager {

    /**
     * Indexed by air level 0–5, and AIR_COLORS, AIR_ICONS and AIR_BACKGROUNDS follow the same
     * order.
     */
    private static final String[] AIR_LEVELS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] AIR_COLORS = {0xFF4CAF50, 0xFFFBC02D, 0xFFFF9800, 0xFFF44336, 0xFF9C27B0, 0xFF7E0023};
    private static final int[] AIR_ICONS = {R.drawable.air_level_1, R.drawable.air_level_2, R.drawable.air_level_3,
            R.drawable.air_level_4, R.drawable.air_level_5, R.drawable.air_level_6};
    private static final int[] AIR_BACKGROUNDS = {R.drawable.air_bg_1, R.drawable.air_bg_2, R.drawable.air_bg_3,
            R.drawable.air_bg_4, R.drawable.air_bg_5, R.drawable.air_bg_6};
    /**
     * Indexed by wind force 0–12, and getWindLevel clamps larger numbers to the last entry.
     */
    private static final String[] WIND_NAMES = {"无风", "软风", "轻风", "微风", "和风", "清风", "强风", "疾风", "大风", "烈风", "狂风", "暴风", "飓风"};

    /**
     * 18 点到次日 6 点为夜间
     */
    public static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }

    /**
     * 空气质量指数的等级：0 优 (0-50) ... 5 严重污染 (>300)；读不出数字时为 0
     */
    private static int getAirLevel(String aqi) {
        try {
            // Also catches NullPointerException, so a null aqi gets level 0 just like a
            // non-number, while "75.5" parses to 75.5 and gives level 1.
            return getAirLevel(Float.parseFloat(aqi));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static int getAirLevel(float aqi) {
        // Bounds are inclusive: 50 is level 0, 50.5 is level 1 and 301 is level 5, and negative
        // values also give 0.
        if (aqi <= 50) return 0;
        if (aqi <= 100) return 1;
        if (aqi <= 150) return 2;
        if (aqi <= 200) return 3;
        if (aqi <= 300) return 4;
        return 5;
    }

    public static String getQirLevel(float aqi) {
        return AIR_LEVELS[getAirLevel(aqi)];
    }

    public static int getQualityImageId(String aqi) {
        return AIR_ICONS[getAirLevel(aqi)];
    }

    public static int getAirIcon(String aqi) {
        return AIR_ICONS[getAirLevel(aqi)];
    }

    public static int getAirColor(String aqi) {
        return AIR_COLORS[getAirLevel(aqi)];
    }

    public static int getAirBackground(String aqi) {
        return AIR_BACKGROUNDS[getAirLevel(aqi)];
    }

    /**
     * 显示空气质量等级，底色为等级颜色
     */
    public static void setAirStation(TextView textView, String aqi) {
        textView.setText(AIR_LEVELS[getAirLevel(aqi)]);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(AIR_COLORS[getAirLevel(aqi)]);
    }

    /**
     * 预警图标底色：蓝色、黄色、橙色、红色
     */
    public static void setWarningBackground(ImageView imageView, String level) {
        // Blue is kept for null or for text without any of the checked colour characters. The
        // checks run yellow, orange, red, so text holding more than one gets the first match.
        int res = R.drawable.warning_blue;
        if (level != null) {
            if (level.contains("黄")) {
                res = R.drawable.warning_yellow;
            } else if (level.contains("橙")) {
                res = R.drawable.warning_orange;
            } else if (level.contains("红")) {
                res = R.drawable.warning_red;
            }
        }
        imageView.setBackgroundResource(res);
    }

    /**
     * 风向图标
     */
    public static int getWindImageId(String direction) {
        if (direction == null) return R.drawable.ic_wind_3;
        // The two-character directions are tested before the single ones, because "东北风" also
        // contains "北" and would otherwise get the north icon.
        if (direction.contains("东北")) return R.drawable.ic_wind_2;
        if (direction.contains("东南")) return R.drawable.ic_wind_4;
        if (direction.contains("西南")) return R.drawable.ic_wind_6;
        if (direction.contains("西北")) return R.drawable.ic_wind_8;
        if (direction.contains("北")) return R.drawable.ic_wind_1;
        if (direction.contains("东")) return R.drawable.ic_wind_3;
        if (direction.contains("南")) return R.drawable.ic_wind_5;
        if (direction.contains("西")) return R.drawable.ic_wind_7;
        // Null and unrecognised directions share the east icon.
        return R.drawable.ic_wind_3;
    }

    /**
     * 风速（如 "3级"、"3-4级"、"<3级"）对应的风力名称，取其中第一个数字
     */
    public static String getWindLevel(String winSpeed) {
        if (winSpeed == null) return "";
        for (int i = 0; i < winSpeed.length(); i++) {
            // Reads only the first run of digits: "3-4级" gives 3 and "12级" gives 12.
            if (Character.isDigit(winSpeed.charAt(i))) {
                int end = i + 1;
                while (end < winSpeed.length() && Character.isDigit(winSpeed.charAt(end))) end++;
                int level = Integer.parseInt(winSpeed.substring(i, end));
                // A force above 12, such as "15级", clamps to the last name instead of running off
                // the array.
                return WIND_NAMES[Math.min(level, WIND_NAMES.length - 1)];
            }
        }
        // Text without any digit comes back unchanged.
        return winSpeed;
    }

    /**
     * "星期三" -> "周三"
     */
    public static String getWeek(Context context, String week) {
        return week == null ? "" : week.replace("星期", "周");
    }
}
