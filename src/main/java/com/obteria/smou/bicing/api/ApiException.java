package com.obteria.smou.bicing.api;

/**
 * A failed bike-share API call: the HTTP status code (or 500 for a local failure) and a message.
 */
public class ApiException extends Exception {
    private int code = 0;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
