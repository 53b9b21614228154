package com.elvitro.compass.bean;

/**
 * Rain forecast: result.hourly.description is the text shown on the weather page.
 */
public class JiangYuBean {

    /**
     * Any level may be null; callers must check result and hourly before reading the description.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Hourly hourly;

        public Hourly getHourly() {
            return hourly;
        }
    }

    public static class Hourly {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
