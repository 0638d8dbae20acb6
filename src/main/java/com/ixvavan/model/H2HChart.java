/*
 * Holds one statistic chart: a name, a numeric id, an enum chart type and rows of integer values.
 * Equality and hashing use the id, the values and the type, but not the name.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class H2HChart {
	@JsonField(name = "Name")
	public String title;

	@JsonField(name = "StatisticId")
	public long id;

	@JsonField(name = "Type")
	public Enums.H2HChartType chartType;

	@JsonField(name = "Values")
	public List<List<Integer>> valuesList;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		H2HChart chart = (H2HChart) o;
		if(id != chart.id) return false;
		if (valuesList != null ? !valuesList.equals(chart.valuesList) : chart.valuesList != null) return false;
		return chartType == chart.chartType;

	}

	@Override
	public int hashCode() {
		// Folds the long id into an int: id 4294967301 has high word 1 and low word 5, and 1 XOR 5
		// gives 4.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (valuesList != null ? valuesList.hashCode() : 0);
		result = 31 * result + (chartType != null ? chartType.hashCode() : 0);
		return result;
	}
}
