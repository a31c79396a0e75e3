/*
 * Gson model of the settings response: a list under "data" of key and value pairs read from the
 * JSON fields "id_name" and "value". getData returns null when the response has no "data" field.
 */
package com.welnotix.templates;

import com.welnotix.templates.widget.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

//Response class for config data
public class SettingsResponse extends BaseResponse {
    @SerializedName("data")
    private List<SettingItem> data = null;

    public List<SettingItem> getData() {
        return data;
    }

    public class SettingItem {
        @SerializedName("id_name")
        private String key;
        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
