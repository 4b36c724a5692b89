/*
 * Reads the status out of an Alipay result string; a null string, or one without a resultStatus
 * part, leaves the status null.
 */
package com.cyvifen.jbd.pay.util;

/**
 * 支付宝结果串 resultStatus={9000};memo={...};result={...} 的解析
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                // resultStatus={9000} gives 9000.
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    /** 9000 支付成功，6001 用户取消，其它为失败或处理中 */
    public String getResultStatus() {
        return resultStatus;
    }
}
