package com.welberix.common.network;

/**
 * Reply of every API call, parsed by Gson from {"code":...,"message":...,"data":...}. Code
 * "10000" means success; any other code is an error described by message.
 */
public class ResultModel<T> {

    public String code;
    public String message;
    public T data;
}
