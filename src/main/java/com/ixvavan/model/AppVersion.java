/*
 * Plain holder for app version data whose Java field names differ from the JSON keys; the
 * JsonField annotations supply the keys, and only annotated fields are mapped.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class AppVersion {
    @JsonField(name = "currentVersion")
    public String clientVersion;

    @JsonField(name = "lastForceVersion")
    public String lastForcedVersion;

    @JsonField(name = "url")
    public String appUrl;

    @JsonField(name = "description")
    public String releaseNotes;

}
