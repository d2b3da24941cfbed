/*
 * Stand-in for the mobile-backend SDK's error: the backend's error code and its message.
 */
package com.nifty.cloud.mb.core;

public class NCMBException extends Exception {

    public static final String DATA_NOT_FOUND = "E404001";
    public static final String DUPLICATE_VALUE = "E409001";
    public static final String AUTH_FAILURE = "E401002";

    private final String code;

    public NCMBException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
