/*
 * Checked exception holding a server error code and message; read the message through
 * getErrorMessage, because getMessage stays null.
 */
package com.callebex.zhihuijiayou.api.exception;

public class ApiException extends Exception {
    private String errorCode;
    private String errorMessage;

    public ApiException(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
