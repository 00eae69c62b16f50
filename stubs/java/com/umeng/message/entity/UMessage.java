package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng push message: read from the message JSON, whose "body" holds the title,
 * text and the app's custom content.
 */
public class UMessage {

    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            custom = body.optString("custom", null);
        }
    }
}
