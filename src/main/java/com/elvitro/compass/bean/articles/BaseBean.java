package com.elvitro.compass.bean.articles;

/**
 * The server's answer code and message, read when an answer is not the expected bean.
 */
public class BaseBean {

    /**
     * error is a string, so compare it as text, not as a number.
     */
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
