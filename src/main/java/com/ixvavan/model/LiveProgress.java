/*
 * Holds elapsed and maximum second counts as plain ints, read from ElapsedSeconds and MaxSeconds;
 * both default to 0 when absent.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class LiveProgress implements Serializable {

	@JsonField(name = "ElapsedSeconds")
	public int elapsedSeconds;

	@JsonField(name = "MaxSeconds")
	public int maxSeconds;
}
