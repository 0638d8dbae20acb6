package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Hub {

    @JsonField(name = "H")
    public String hubName;

    @JsonField(name = "M")
    public String methodName;

    @JsonField(name = "I")
    public int callbackId;

    @JsonField(name = "A")
    public List<Object> payloadList;

    public Hub() {
    }

    /**
     * Starts with an empty mutable list for setPayload to fill.
     */
    public Hub(String hubName, String methodName, int callbackId) {
        this.hubName = hubName;
        this.methodName = methodName;
        this.callbackId = callbackId;
        payloadList = new ArrayList<>();
    }

    /**
     * Replaces the arguments in order and returns this for chaining; a null array leaves the list
     * as it was.
     */
    public Hub setPayload(Object... objects) {
        if (objects != null) {
            payloadList.clear();
            payloadList.addAll(Arrays.asList(objects));
        }
        return this;
    }

}
