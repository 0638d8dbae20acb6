/*
 * Holds a titled list of events tied to a team id, with a type and a page size, read from the JSON
 * names Name, TeamId, Type, PageSize and Events.
 */
package com.ixvavan.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.ixvavan.Enums;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
public class CompetitorMatchesSection {

	@JsonField(name = "Name")
	public String title;

	@JsonField(name = "TeamId")
	public Integer teamId;

	@JsonField(name = "Type")
	public Enums.CompetitorEventListType matchType;

	@JsonField(name = "PageSize")
	public Integer pageSize;

	@JsonField(name = "Events")
	public List<Event> eventList;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CompetitorMatchesSection that = (CompetitorMatchesSection) o;

		// Unlike Competitor, equality here takes every JSON field into account, including the
		// whole event list, which List.equals compares element by element.
		if (title != null ? !title.equals(that.title) : that.title != null) return false;
		if (teamId != null ? !teamId.equals(that.teamId) : that.teamId != null) return false;
		if (matchType != that.matchType) return false;
		if (pageSize != null ? !pageSize.equals(that.pageSize) : that.pageSize != null)
			return false;
		return eventList != null ? eventList.equals(that.eventList) : that.eventList == null;

	}

	@Override
	public int hashCode() {
		// Hashes the same five fields as equals, counting null as 0, so equal sections share a
		// hash; changing one method without the other breaks lookups in hash sets and maps.
		int result = title != null ? title.hashCode() : 0;
		result = 31 * result + (teamId != null ? teamId.hashCode() : 0);
		result = 31 * result + (matchType != null ? matchType.hashCode() : 0);
		result = 31 * result + (pageSize != null ? pageSize.hashCode() : 0);
		result = 31 * result + (eventList != null ? eventList.hashCode() : 0);
		return result;
	}
}
