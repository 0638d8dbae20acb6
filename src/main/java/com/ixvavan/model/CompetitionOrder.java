/*
 * Carries a sport and a list of competition ids; only the two @JsonField members take part in
 * JSON, under the names SportId and CompetitionIds.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class CompetitionOrder implements Serializable {

	@JsonField(name = "SportId")
	public Enums.SportType sportType;

	@JsonField(name = "CompetitionIds")
	public List<Integer> competitionIdList;
}
