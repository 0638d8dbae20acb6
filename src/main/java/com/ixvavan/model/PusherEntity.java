/*
 * Carries a client key, device identifiers, a device type, an action and a comma-joined channel
 * list, each bound to a JSON key by @JsonField.
 */
package com.ixvavan.model;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class PusherEntity {

    @JsonField(name = "ClientKey") public String clientKey;
    @JsonField(name = "Action") public Enums.PusherActionType pusherActionType;
    @JsonField(name = "DeviceType") public int deviceType;
    @JsonField(name = "DeviceToken") public String deviceToken;
    @JsonField(name = "DeviceOpenUDID") public String deviceOpenUDID;
    @JsonField(name = "GroupNames") public String channelList;

    /**
     * Sets deviceType to 1, while action and channels stay null until set is called.
     */
    public PusherEntity(String clientKey, String deviceToken, String deviceOpenUDID) {
        this.clientKey = clientKey;
        this.deviceType = 1;
        this.deviceOpenUDID = deviceOpenUDID;
        this.deviceToken = deviceToken;
    }

    /**
     * The mapper's parse creates instances through this constructor before filling fields, so
     * deviceType starts at 0 here.
     */
    public PusherEntity() {
    }

    /**
     * Replaces the action and channel list and returns this for chaining; channels [a, b] become
     * "a,b", and an empty list gives an empty string.
     */
    public PusherEntity set(Enums.PusherActionType action, List<String> channels) {
        pusherActionType = action;
        channelList = TextUtils.join(",", channels);
        return this;
    }
}
