package com.welnotix.templates.widget;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply: whether the call succeeded and the server's message. The list
 * replies extend it with their own data.
 */
public class BaseResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
