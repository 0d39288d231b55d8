/*
 * Maps any Throwable from a request into a MyException that carries one of the ERROR codes and a
 * message for the user. handleException tests the error in a fixed order: Retrofit HttpException
 * first, then JSON and parse errors, then the socket and URL errors recognised by isNetException,
 * and everything else last. Messages come either from fixed text or from the net_connect_error
 * string resource of the running BCApplication, so the application must exist before this is
 * called.
 */
package com.welberix.common.okhttp.utils;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.welberix.common.app.BCApplication;
import com.welberix.food_knowledge_c.R;

import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理
 */

public class ExceptionEnv {

    // 对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    private static final int UNKNOWNHOST = 1000;

    public static com.welberix.common.okhttp.utils.MyException handleException(Throwable e) {
        com.welberix.common.okhttp.utils.MyException myException;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            myException = new com.welberix.common.okhttp.utils.MyException(e, com.welberix.common.okhttp.utils.ExceptionEnv.ERROR.HTTP_ERROR);
            // Every status code, listed or not, reaches the same default branch, so an HTTP error
            // always ends with the same message whatever its code.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    myException.message = "网络链接超时";
                    break;
            }
            return myException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            myException = new com.welberix.common.okhttp.utils.MyException(e, com.welberix.common.okhttp.utils.ExceptionEnv.ERROR.PARSE_ERROR);
            // Parse failures use the resource text rather than the parser's own message.
            myException.message = BCApplication.getApplication().getString(R.string.net_connect_error);
            return myException;
        } else if (isNetException(e)) {
            myException = new com.welberix.common.okhttp.utils.MyException(e, com.welberix.common.okhttp.utils.ExceptionEnv.ERROR.NETWORD_ERROR);
            myException.message = "网络请求超时";
            return myException;
        } else {
            myException = new com.welberix.common.okhttp.utils.MyException(e, com.welberix.common.okhttp.utils.ExceptionEnv.ERROR.UNKNOWN);
            // A null e, or one with no message, falls through to the resource text. A message
            // naming the empty-input case, or containing the word Exception, also gets the
            // resource text; any other message is shown to the user as it is.
            if(e!=null && e.getMessage() != null && e.getMessage().contains("End of input at line 1 column 1 path $")) {
                myException.message = BCApplication.getApplication().getString(R.string.net_connect_error);
            } else if (e != null && e.getMessage() != null && !e.getMessage().contains("Exception")) {
                myException.message = e.getMessage();
            } else {
                myException.message = BCApplication.getApplication().getString(R.string.net_connect_error);
            }
            return myException;
        }
    }

    /**
     * 约定异常
     */
    public class ERROR {

        /**
         * Codes stored in MyException.code by handleException, one per branch it takes.
         */
        public static final int HTTP_ERROR = 1003;

        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORD_ERROR = 1002;
    }

    /**
     * 判断是否为网络异常
     */
    public static boolean isNetException(Throwable e) {
        // Checks the class only, so subclasses of these types also match; other exceptions return
        // false, and null returns false because instanceof fails on null.
        return (e instanceof HttpRetryException)
                || (e instanceof MalformedURLException)
                || (e instanceof PortUnreachableException)
                || (e instanceof ProtocolException)
                || (e instanceof SocketException)
                || (e instanceof SocketTimeoutException)
                || (e instanceof UnknownHostException)
                || (e instanceof UnknownServiceException)
                || (e instanceof URISyntaxException);
    }
}
