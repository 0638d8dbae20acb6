/*
 * Response body that carries a main list of statistics and a list of sub-statistics, both read and
 * written through the Statistics mapper.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class StatisticsResponse {

    @JsonField(name = "Statistics")
    public List<Statistics> statisticList;

    @JsonField(name = "SubStatistics")
    public List<Statistics> subStatisticList;

}
