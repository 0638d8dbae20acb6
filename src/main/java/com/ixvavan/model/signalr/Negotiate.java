/*
 * Holds the single string mapped from the JSON key ConnectionToken; no other key is mapped.
 */
package com.ixvavan.model.signalr;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Negotiate {

    @JsonField(name = "ConnectionToken")
    public String token;

}
