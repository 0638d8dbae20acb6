/*
 * Event payload with an event type and group names under the JSON keys Type and Groups;
 * METHOD_NAME is not annotated and stays out of the JSON.
 */
package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class OnChange {

    public static final String METHOD_NAME = "onChange";

    @JsonField(name = "Type")
    public Enums.SignalREventType signalREventType;

    @JsonField(name = "Groups")
    public List<String> groupList;

}
