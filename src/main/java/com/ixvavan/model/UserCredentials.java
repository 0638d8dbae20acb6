/*
 * Holds a username, a token and a login timestamp bound to JSON keys; the timestamp is boxed so it
 * can be absent.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class UserCredentials implements Serializable {
    @JsonField(name = "Username")
    public String userId;
    @JsonField(name = "Token")
    public String token;
    @JsonField(name = "LoginTimestamp")
    public Long loginTimestamp;
}
