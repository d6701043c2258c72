/*
 * Callback result that carries a success flag, a numeric code, a message and a typed payload. Each
 * longer constructor sets one more field, and the fields it does not take stay at 0, "" or null.
 */
package com.example.googleplaysdk;

public class SvrResult<T> {
    /**
     * Defaults to success, so new SvrResult() yields a successful result with no data.
     */
    public boolean isSuccess = true;
    public int code = 0;
    public String msg = "";
    public T data = null;

    public SvrResult(){

    }

    public SvrResult(boolean isSuccess){
        this.isSuccess = isSuccess;
        this.code = 0;
        this.msg = "";
        this.data = null;
    }

    public SvrResult(boolean isSuccess, int code){
        this.isSuccess = isSuccess;
        this.code = code;
        this.msg = "";
        this.data = null;
    }
    public SvrResult(boolean isSuccess, int code, String msg){
        this.isSuccess = isSuccess;
        this.code = code;
        this.msg = msg;
        this.data = null;
    }
    public SvrResult(boolean isSuccess, int code, String msg, T data){
        this.isSuccess = isSuccess;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
