/*
 * Unchecked exception whose only state is the message passed to its constructor.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

/**
 * description : 用于吐司提醒的异常类
 */
public class ToastException extends RuntimeException {

    public ToastException(String msg){
        super(msg);
    }
}
