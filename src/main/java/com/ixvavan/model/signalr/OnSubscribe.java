/*
 * Holds an event type, group names and two flags, mapped from the JSON keys Type, Groups, Success
 * and Subscribed; METHOD_NAME is not annotated and stays out of the JSON.
 */
package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class OnSubscribe {

    public static final String METHOD_NAME = "onSubscribe";

    @JsonField(name = "Type")
    public Enums.SignalREventType signalREventType;

    @JsonField(name = "Groups")
    public List<String> groupList;

    @JsonField(name = "Success")
    public boolean isSuccessful;

    @JsonField(name = "Subscribed")
    public boolean isSubscribed;

}
