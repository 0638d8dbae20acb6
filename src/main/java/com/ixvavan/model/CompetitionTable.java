/*
 * Holds one named table: its type, header rows as nested string lists, and the competitors listed
 * in it. The JSON names differ from the member names, for example TableName fills name and Headers
 * fills columnNameList.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class CompetitionTable {

	@JsonField(name = "TableName")
	public String name;

	@JsonField(name = "Type")
	public Enums.CompetitionTableType tableType;

	@JsonField(name = "Headers")
	public List<List<String>> columnNameList;

	@JsonField(name = "Competitors")
	public List<Competitor> competitorList;
}
