/*
 * Represents one competitor as read from JSON, plus an isHighlighted flag that has no @JsonField
 * and so stays outside JSON mapping. Equality and hashing use only id, sportType and gender. Two
 * instances with different names, ranks or data can therefore still compare equal.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Competitor implements Serializable {

	@JsonField(name = "Id")
	public Integer id;

	@JsonField(name = "Name")
	public String name;

	@JsonField(name = "SportId")
	public Enums.SportType sportType;

	@JsonField(name = "Gender")
	public String gender;

	@JsonField(name = "CompetitionNames")
	public List<String> competitionNames;

	@JsonField(name = "Data")
	public List<List<String>> dataList;

	@JsonField(name = "Coach")
	public String coach;

	@JsonField(name = "Rank")
	public Integer rank;

	@JsonField(name = "Change")
	public Integer rankChange;

	@JsonField(name = "Promotion")
	public Promotion promotion;

	/**
	 * Not part of JSON, so a parsed competitor always starts with false.
	 */
	public boolean isHighlighted;

	public Competitor() {
	}

	/**
	 * Sets only the identity fields that equals and hashCode use; every other JSON member stays
	 * null.
	 */
	public Competitor(Integer id, String name, Enums.SportType sportType, String gender) {
		this.id = id;
		this.name = name;
		this.sportType = sportType;
		this.gender = gender;
	}

	@SuppressWarnings("RedundantIfStatement")
    @Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Competitor competitor = (Competitor) o;

		if (id != null ? !id.equals(competitor.id) : competitor.id != null) return false;
		if (sportType != competitor.sportType) return false;
		if (gender != null ? !gender.equals(competitor.gender) : competitor.gender != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals with the usual 31 multiplier, counting a null
		// field as 0, so objects that are equal always hash alike.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
		result = 31 * result + (gender != null ? gender.hashCode() : 0);
		return result;
	}
}
