/*
 * Splits Alipay's raw result text on ";" and keeps the value of each of the three known keys.
 * Pieces with other keys are ignored, and empty input leaves all three fields null.
 */
package com.zenralio.e_lap.clap.bean;

import android.text.TextUtils;

/**
 * Alipay's pay result, read from its text form "resultStatus={9000};memo={...};result={...}".
 * resultStatus 9000 is paid, 8000 is awaiting confirmation, anything else failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            // Must be tested before "result", since "resultStatus" also starts with "result".
            if (param.startsWith("resultStatus")) {
                resultStatus = getValue(param, "resultStatus");
            } else if (param.startsWith("result")) {
                result = getValue(param, "result");
            } else if (param.startsWith("memo")) {
                memo = getValue(param, "memo");
            }
        }
    }

    /** The text between "key={" and the last "}". */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix) + prefix.length();
        int end = content.lastIndexOf("}");
        // Example: "memo={}" gives start 6 and end 6, so the value is ""; with no "}" the end is
        // -1 and the value is also "".
        return end >= start ? content.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
