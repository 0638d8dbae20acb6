/*
 * Error payload mapped from JSON: an int Code and a Message string.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class ErrorMessage {

    @JsonField(name = "Code")
    public int code;
    @JsonField(name = "Message")
    public String message;

    /**
     * The mapper creates instances with this no-argument constructor before filling their fields.
     */
    public ErrorMessage() {
    }

    /**
     * Builds an error that carries only a message; code stays 0.
     */
    public ErrorMessage(String message) {
        this.message = message;
    }
}
