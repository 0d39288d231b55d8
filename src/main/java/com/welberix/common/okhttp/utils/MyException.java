/*
 * Exception wrapping a cause, with a public code and message set by callers.
 */
package com.welberix.common.okhttp.utils;

/**
 * 自定义异常
 */

public class MyException extends Exception {

    public int code;
    public String message;

    public MyException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
