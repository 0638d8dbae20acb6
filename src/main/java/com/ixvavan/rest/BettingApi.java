/*
 * Retrofit interface for betting endpoints: event odds, betslips and tickets by code or id, ticket
 * generation and checking, shop lookup by bounding box, and login. Each call returns an RxJava
 * Observable. List lookups take all their codes or ids as a single query string. The online ticket
 * calls send X-Username and X-Token headers.
 */
package com.ixvavan.rest;

import com.ixvavan.model.BetGroup;
import com.ixvavan.model.LoginEntity;
import com.ixvavan.model.Store;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.UserCredentials;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BettingApi {

    @GET("event/odds")
    Observable<List<BetGroup>> eventBetOffer(@Query("betradarEventId") Long eventId,
                                             @Query("providerId") Long providerId);

    @GET("betslip")
    Observable<Ticket> betslip(@Query("timestamp") String clientDateTime,
                               @Query("betslipCode") String betslipCode);

    /**
     * Whatever string is passed second goes out as the betslipCodes query parameter.
     */
    @GET("betslip/list")
    Observable<List<Ticket>> betslipList(@Query("timestamp") String clientDateTime,
                                         @Query("betslipCodes") String nukeStatuses);

    /**
     * ticketById, ticketByCode and onlineTicket share the "ticket" path and differ only in which
     * query parameter or headers they send.
     */
    @GET("ticket")
    Observable<Ticket> ticketById(@Query("timestamp") String clientDateTime,
                                  @Query("ticketId") String ticketIds);

    @GET("ticket")
    Observable<Ticket> ticketByCode(@Query("timestamp") String clientDateTime,
                                    @Query("ticketCode") String ticketCode);

    @GET("ticket/list")
    Observable<List<Ticket>> ticketList(@Query("timestamp") String clientDateTime,
                                        @Query("ticketIds") String ticketIds);

    /**
     * The Ticket is serialised as the request body by the Retrofit converter, and the server's
     * Ticket comes back.
     */
    @POST("ticket/generate")
    Observable<Ticket> generateTicket(@Body Ticket ticket);

    /**
     * The caller formats the bounding box into one string.
     */
    @GET("shop/list")
    Observable<List<Store>> storeList(@Query("boundingBox") String geoRectangleFormattedString);

    @POST("ticket/check")
    Observable<Ticket> checkTicket(@Body Ticket ticket);

    /**
     * Same request as ticketById plus the user headers, for tickets tied to a logged-in account.
     */
    @GET("ticket")
    Observable<Ticket> onlineTicket(@Query("timestamp") String clientDateTime,
                                    @Query("ticketId") String ticketId,
                                    @Header("X-Username") String xUsername,
                                    @Header("X-Token") String xToken);

    @GET("ticket/list")
    Observable<List<Ticket>> onlineTicketList(@Query("timestamp") String clientDateTime,
                                              @Header("X-Username") String xUsername,
                                              @Header("X-Token") String xToken);

    /**
     * The returned UserCredentials supply values of the kind the online ticket calls send as
     * headers.
     */
    @POST("login")
    Observable<UserCredentials> login(@Body LoginEntity intent);
}
