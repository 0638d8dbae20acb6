/*
 * Retrofit interface for live score data: event lists by date or live, event details, lineups and
 * statistics, competition tables and cup rosters, team search, squads, players, head-to-head,
 * articles and voting. Every call returns an RxJava Observable. Enum arguments such as SportType
 * are turned into query values by the Retrofit instance's converters, and a null query argument is
 * left out of the URL.
 */
package com.ixvavan.rest;

import com.ixvavan.Enums;
import com.ixvavan.model.Article;
import com.ixvavan.model.CompetitionOrder;
import com.ixvavan.model.CompetitionTable;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.CupRoster;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.H2H;
import com.ixvavan.model.Lineup;
import com.ixvavan.model.Player;
import com.ixvavan.model.PlayerInfo;
import com.ixvavan.model.StatisticsResponse;
import com.ixvavan.model.Vote;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Package-private, so only classes in com.ixvavan.rest can use it directly.
 */
interface LiveScoreApi {

    /**
     * Event ids go out as strings here, unlike articleList, which takes a Long.
     */
    @GET("events/detail")
    Observable<EventDetails> eventDetails(@Query("id") String id);

    @GET("competitions/order")
    Observable<List<CompetitionOrder>> competitionOrder();

    @GET("events/date")
    Observable<List<Event>> eventList(@Query("sportId") Enums.SportType sportType,
                                      @Query("date") String date);

    /**
     * Same parameters as eventList but a different path, returning only live events.
     */
    @GET("events/live")
    Observable<List<Event>> liveEventList(@Query("sportId") Enums.SportType sportType,
                                          @Query("date") String date);

    @GET("events/lineup")
    Observable<Lineup> eventLineup(@Query("id") String id);

    @GET("events/statistics")
    Observable<StatisticsResponse> eventStatistics(@Query("id") String id);

    @GET("teams/events")
    Observable<List<Event>> competitorEvents(@Query("teamId") Integer id);

    /**
     * Overloaded with the next method: calls that pass a gender hit competitions/table, calls
     * without one hit competitions/competitionTable. Null ids are dropped from the query.
     */
    @GET("competitions/table")
    Observable<List<CompetitionTable>> competitionTable(@Query("sportId") Enums.SportType sportType,
                                                        @Query("categoryId") Integer categoryId,
                                                        @Query("competitionId") Integer competitionId,
                                                        @Query("tournamentId") Integer tournamentId,
                                                        @Query("gender") String gender);

    @GET("competitions/competitionTable")
    Observable<List<CompetitionTable>> competitionTable(@Query("sportId") Enums.SportType sportType,
                                                        @Query("categoryId") Integer categoryId,
                                                        @Query("competitionId") Integer competitionId,
                                                        @Query("tournamentId") Integer tournamentId);

    /**
     * The ATP and WTA tables take no parameters, unlike the other table calls.
     */
    @GET("competitions/tableAtp")
    Observable<List<CompetitionTable>> competitionTableAtp();

    @GET("competitions/tableWta")
    Observable<List<CompetitionTable>> competitionTableWta();

    /**
     * Takes the same four ids as the gender-less table call, but returns a CupRoster.
     */
    @GET("competitions/cup")
    Observable<CupRoster> cupRooster(@Query("sportId") Enums.SportType sportType,
                                     @Query("categoryId") Integer categoryId,
                                     @Query("competitionId") Integer competitionId,
                                     @Query("tournamentId") Integer tournamentId);

    /**
     * The argument named countryId is sent as teamId.
     */
    @GET("teams/tables")
    Observable<List<CompetitionTable>> competitorTable(@Query("teamId") Integer countryId,
                                                       @Query("gender") String gender);

    @GET("teams/squad")
    Observable<List<Player>> squad(@Query("teamId") Integer competitorId);

    @GET("teams/player")
    Observable<PlayerInfo> player(@Query("teamId") Integer competitorId,
                                  @Query("playerId") Integer playerId);

    @GET("teams/search")
    Observable<List<Competitor>> competitorsByTerm(@Query("term") String term);

    /**
     * All ids travel as one caller-formatted string.
     */
    @GET("teams/ids")
    Observable<List<Competitor>> competitorsByIds(@Query("ids") String listOfTeamIds);

    @GET("teams/headtohead")
    Observable<H2H> head2Head(@Query("team1Id") Integer team1Id,
                              @Query("team2Id") Integer team2Id);

    @GET("event/detail/articles")
    Observable<List<Article>> articleList(@Query("eventId") Long eventId);

    @GET("article")
    Observable<Article> article(@Query("id") Long id);

    /**
     * Form-encoded, so the three values go in the POST body as fields, with the vote type under
     * the capitalised key "Type".
     */
    @FormUrlEncoded
    @POST("event/vote")
    Observable<List<Vote>> vote(@Field("eventId") Long eventId,
                                @Field("providerId") Long providerId,
                                @Field("Type") Enums.VoteType voteType);
}
