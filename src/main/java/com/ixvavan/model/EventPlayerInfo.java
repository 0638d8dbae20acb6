/*
 * Holds the two EventPlayer entries of an event; LoganSquare maps only the annotated fields, and
 * equality and hashing go by both players.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class EventPlayerInfo implements Serializable {

	@JsonField(name = "Player1")
	public EventPlayer player1;

	@JsonField(name = "Player2")
	public EventPlayer player2;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		EventPlayerInfo that = (EventPlayerInfo) o;

		// Null-safe: two null player1 values count as equal, while a null on only one side makes
		// the objects differ.
		if (player1 != null ? !player1.equals(that.player1) : that.player1 != null) return false;
		return player2 != null ? player2.equals(that.player2) : that.player2 == null;

	}

	@Override
	public int hashCode() {
		int result = player1 != null ? player1.hashCode() : 0;
		// With both players null the hash is 0.
		result = 31 * result + (player2 != null ? player2.hashCode() : 0);
		return result;
	}
}
