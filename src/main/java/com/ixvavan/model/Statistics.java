/*
 * Holds one statistic: its id, name, group, chart type and a list of integer values.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class Statistics {

    @JsonField(name = "StatisticId")
    public Long statisticId;

    @JsonField(name = "Name")
    public String name;

    @JsonField(name = "GroupName")
    public String groupName;

    @JsonField(name = "Values")
    public List<Integer> values;

    @JsonField(name = "Type")
    public Enums.H2HChartType type;

    @JsonField(name = "GroupId")
    public Integer groupId;

    /**
     * Compares only statisticId, values, type and groupId; name and groupName are ignored, so two
     * entries that differ only in their labels are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Statistics that = (Statistics) o;

        if (statisticId != null ? !statisticId.equals(that.statisticId) : that.statisticId != null) {
            return false;
        }
        if (values != null ? !values.equals(that.values) : that.values != null) {
            return false;
        }
        // Enum constants are singletons, so comparing identity also covers the case where both are
        // null.
        if (type != that.type) {
            return false;
        }
        return groupId != null ? groupId.equals(that.groupId) : that.groupId == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, each null counting as 0, combined as result = 31
        // * result + next; with all four null the hash is 0.
        int result = statisticId != null ? statisticId.hashCode() : 0;
        result = 31 * result + (values != null ? values.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        return result;
    }
}
