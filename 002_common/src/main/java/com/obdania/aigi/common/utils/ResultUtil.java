/*
 * Wraps any payload in a code, message and data body: successResult always uses
 * ResultCode.RESULT_SUCC and the message "success", while failedResult copies what the caller
 * passes.
 */
package com.obdania.aigi.common.utils;

import com.obdania.aigi.common.ResultCode;

import lombok.Data;

/**
 * @Description Response wrapper: a code, a message and the payload
 */
@Data
public class ResultUtil<T> {

    private Integer code;

    private String message;

    private T data;

    public static <T> ResultUtil<T> successResult(T data) {
        ResultUtil<T> result = new ResultUtil<>();
        result.setCode(ResultCode.RESULT_SUCC);
        result.setMessage("success");
        result.setData(data);
        return result;
    }

    /**
     * All three values are stored as given, null included.
     */
    public static <T> ResultUtil<T> failedResult(Integer code, String message, T data) {
        ResultUtil<T> result = new ResultUtil<>();
        result.setCode(code);
        result.setMessage(message);
        result.setData(data);
        return result;
    }
}
