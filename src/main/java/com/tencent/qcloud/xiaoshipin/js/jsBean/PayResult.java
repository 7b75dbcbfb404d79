/*
 * Parses the raw string once, in the constructor, into the status and result pieces the getters
 * return.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 解析支付宝结果串：resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus={", "}");
        result = valueOf(rawResult, "result={", "};memo=");
    }

    //取 key 之后到 end 之前的内容（result 里可能有分号，找不到 end 时取到最后一个 "}"）
    private static String valueOf(String raw, String key, String end) {
        int start = raw.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int stop = raw.indexOf(end, start);
        if (stop < 0) {
            stop = raw.lastIndexOf('}');
        }
        // If neither the end marker nor a later '}' exists, stop falls before start and null comes
        // back; e.g. "result={abc" has no '}', so stop is -1 and result is null.
        return stop < start ? null : raw.substring(start, stop);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
