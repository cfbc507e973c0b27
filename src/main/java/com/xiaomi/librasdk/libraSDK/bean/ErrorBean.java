package com.xiaomi.librasdk.libraSDK.bean;

/**
 * Params of an error event: the response code of the request that failed, as text.
 */
public class ErrorBean extends BaseEntity {
    private String responseCode;

    public ErrorBean() {
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
