/*
 * Wraps three Retrofit interfaces, for live scores, betting and the app version check, behind a
 * process-wide singleton that callers create with init and then fetch with instance. The
 * constructor builds one Retrofit per ApiType, choosing each base URL and OkHttp client from the
 * flavor's environment type, so the environment is fixed once at construction. Each data method
 * turns its arguments into request parameters and returns an RxJava 1 Observable whose network
 * calls are subscribed on the io scheduler. Parameter work includes joining ids into
 * comma-separated strings, formatting a UTC timestamp and building a bounding-box string, and some
 * methods also reshape the response. Clients built by defaultHttpClient reuse one lazily created
 * disk cache.
 */
package com.ixvavan.rest;

import android.content.Context;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.model.AppVersion;
import com.ixvavan.model.Article;
import com.ixvavan.model.Bet;
import com.ixvavan.model.BetGroup;
import com.ixvavan.model.CompetitionOrder;
import com.ixvavan.model.CompetitionTable;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.CupRoster;
import com.ixvavan.model.Event;
import com.ixvavan.model.EventDetails;
import com.ixvavan.model.H2H;
import com.ixvavan.model.Lineup;
import com.ixvavan.model.LoginEntity;
import com.ixvavan.model.Player;
import com.ixvavan.model.PlayerInfo;
import com.ixvavan.model.StatisticsResponse;
import com.ixvavan.model.Store;
import com.ixvavan.model.Ticket;
import com.ixvavan.model.UserCredentials;
import com.ixvavan.model.Vote;
import com.ixvavan.util.EnumUtils;
import com.ixvavan.util.EventUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.InvalidParameterException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RestService
{
    /**
     * Selects the base URL in apiBaseUrl and the client in httpClient; the constructor builds
     * exactly one Retrofit interface per value.
     */
    private enum ApiType
    {
        LIVE_SCORE,
        BETTING,
        APP_VERSION,
    }

    /**
     * The context given to the first init call; it is used for string resources, the cache
     * directory, cookie persistence and the request interceptor.
     */
    private Context                   context;
    private AppVersionApi             appVersionApi;
    private LiveScoreApi              liveScoreApi;
    private BettingApi                bettingApi;
    private Picasso                   picasso;
    /**
     * Null until httpClientCache first runs, then reused, so every client built by
     * defaultHttpClient writes to the same cache directory.
     */
    private Cache                     httpCache;
    /**
     * Set by the first init call only; later init calls keep this instance and their context is
     * ignored.
     */
    private static RestService        restService;

    public Observable<List<Event>> eventList(Competitor competitor)
    {
        return liveScoreApi.competitorEvents(competitor.id).subscribeOn(Schedulers.io());
    }

    /**
     * concatMapEager subscribes to every detail request at once, each on the io scheduler, but
     * emits results in the order of eventIds. A failing id becomes null through onErrorReturn and
     * is filtered out, so only that event is dropped instead of the whole list failing. toList
     * emits a single list after all requests finish, and an empty eventIds yields an empty list.
     */
    public Observable<List<Event>> eventList(List<String> eventIds)
    {
        return Observable.from(eventIds) // Emit eventIds
            .concatMapEager(eventId -> liveScoreApi.eventDetails(eventId)
                .onErrorReturn(error -> null).subscribeOn(Schedulers.io())
                )
            .filter(eventDetails -> eventDetails != null) // Remove event details that are null
            .map(eventDetails -> eventDetails.event) // Map eventDetails to event
            .toList();
    }

    public Observable<List<Event>> eventList(Enums.SportType sportType, DateTime eventListDate)
    {
        // The date is sent as a string in the DATE_TIME_ZONE_UTC format; liveEventList formats it
        // the same way.
        return liveScoreApi.eventList(sportType, eventListDate.toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter())).subscribeOn(Schedulers.io());
    }

    public Observable<List<Event>> liveEventList(Enums.SportType sportType, DateTime eventListDate)
    {
        return liveScoreApi.liveEventList(sportType, eventListDate.toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter())).subscribeOn(Schedulers.io());
    }

    /**
     * Identifies the event by EventUtils.compositeEventId, as statistics and lineup do, whereas
     * votes and eventBetOffer pass eventId and providerId separately.
     */
    public Observable<EventDetails> eventDetails(Event event)
    {
        return liveScoreApi.eventDetails(EventUtils.compositeEventId(event)).subscribeOn(Schedulers.io());
    }

    public Observable<List<Vote>> votes(Event event)
    {
        return liveScoreApi.vote(event.eventId, event.providerId, Enums.VoteType.NONE).subscribeOn(Schedulers.io());
    }

    /**
     * Picks the endpoint from eventFeature. TABLE_COMPETITION and TABLE both send sport, category,
     * competition and tournament, and TABLE also sends the event's gender. TABLE_ATP and TABLE_WTA
     * ignore the event and fetch fixed tables.
     */
    public Observable<List<CompetitionTable>> eventTable(Event event, Enums.EventFeature eventFeature)
    {
        Observable<List<CompetitionTable>> competitionTable;
        switch (eventFeature)
        {
            case TABLE_COMPETITION:
                competitionTable = liveScoreApi.competitionTable(
                    event.sportType,
                    event.categoryId,
                    event.competitionId,
                    event.tournamentId
                ).subscribeOn(Schedulers.io());
                break;
            case TABLE_ATP:
                competitionTable = liveScoreApi.competitionTableAtp().subscribeOn(Schedulers.io());
                break;
            case TABLE_WTA:
                competitionTable = liveScoreApi.competitionTableWta().subscribeOn(Schedulers.io());
                break;
            case TABLE:
                competitionTable = liveScoreApi.competitionTable(
                    event.sportType,
                    event.categoryId,
                    event.competitionId,
                    event.tournamentId,
                    event.gender
                ).subscribeOn(Schedulers.io());
                break;
            default:
                // Any other feature is reported through onError rather than thrown, so callers
                // handle it in the same subscriber as network failures.
                competitionTable = Observable.error(new InvalidParameterException("Invalid event table feature"));
        }
        return competitionTable;
    }

    public Observable<List<CompetitionTable>> favoriteTable(Competitor competitor)
    {
        // tableType may return null; like any type other than TABLE_WTA or TABLE_ATP, null falls
        // through to the competitor table requested by id and gender.
        Enums.EventFeature tableType = EnumUtils.tableType(competitor);
        if (tableType != null)
        {
            switch (tableType)
            {
                case TABLE_WTA:
                    return liveScoreApi.competitionTableWta().subscribeOn(Schedulers.io());
                case TABLE_ATP:
                    return liveScoreApi.competitionTableAtp().subscribeOn(Schedulers.io());
                default:
                    break;
            }
        }
        return liveScoreApi.competitorTable(competitor.id, competitor.gender).subscribeOn(Schedulers.io());
    }

    public Observable<List<Competitor>> competitorsSearch(String query)
    {
        return liveScoreApi.competitorsByTerm(query).subscribeOn(Schedulers.io());
    }

    public Observable<List<Competitor>> competitorsSearch(List<Integer> competitorIds)
    {
        // For example, ids [12, 7] become "12,7", and an empty list sends an empty string.
        return liveScoreApi.competitorsByIds(TextUtils.join(",", competitorIds)).subscribeOn(Schedulers.io()); // Join into comma separated string
    }

    public Observable<StatisticsResponse> statistics(Event event)
    {
        return liveScoreApi.eventStatistics(EventUtils.compositeEventId(event)).subscribeOn(Schedulers.io());
    }

    public Observable<H2H> head2Head(Event event)
    {
        // Requests by the event's rowOneId and rowTwoId rather than by an event id.
        return liveScoreApi.head2Head(event.rowOneId, event.rowTwoId).subscribeOn(Schedulers.io());
    }

    public Observable<Lineup> lineup(Event event)
    {
        return liveScoreApi.eventLineup(EventUtils.compositeEventId(event)).subscribeOn(Schedulers.io());
    }

    public Observable<CupRoster> cupRooster(Event event)
    {
        // Keyed by the same sport, category, competition and tournament fields that eventTable
        // sends for TABLE_COMPETITION.
        return liveScoreApi.cupRooster(event.sportType, event.categoryId, event.competitionId, event.tournamentId).subscribeOn(Schedulers.io());
    }

    public Observable<List<Player>> squad(Integer teamId)
    {
        return liveScoreApi.squad(teamId).subscribeOn(Schedulers.io());
    }

    public Observable<PlayerInfo> player(Player player, Integer teamId)
    {
        return liveScoreApi.player(teamId, player.id).subscribeOn(Schedulers.io());
    }

    public Observable<Article> article(Long articleId)
    {
        return liveScoreApi.article(articleId).subscribeOn(Schedulers.io());
    }

    public Observable<List<Article>> articleList(Long competitionId)
    {
        return liveScoreApi.articleList(competitionId).subscribeOn(Schedulers.io());
    }

    public Observable<List<Store>> storeList(VisibleRegion mapRegion)
    {
        // defer postpones reading mapRegion until subscription. Because the subscribeOn below also
        // covers the deferred block, the coordinate string is built on the io thread.
        return Observable.defer(() ->
        {
            LatLngBounds latLngBounds = mapRegion.latLngBounds; // Get latitude & longitude from map
            // String.valueOf(double) always uses a '.' decimal point, so the string does not
            // depend on the device locale.
            String southwestLatitude = String.valueOf(latLngBounds.southwest.latitude);
            String southwestLongitude = String.valueOf(latLngBounds.southwest.longitude);
            String northeastLatitude = String.valueOf(latLngBounds.northeast.latitude);
            String northeastLongitude = String.valueOf(latLngBounds.northeast.longitude);
            // Order is southwest latitude, southwest longitude, northeast latitude, northeast
            // longitude; a southwest corner of (45.1, 15.9) and a northeast corner of (45.9, 16.2)
            // give "45.1,15.9,45.9,16.2".
            String coordinateString = String.format("%s,%s,%s,%s", // 4 coordinates describing the map view
                southwestLatitude, southwestLongitude,
                northeastLatitude, northeastLongitude
                );
            return Observable.just(coordinateString);
        }).flatMap(mapViewBoundaries -> bettingApi.storeList(mapViewBoundaries)).subscribeOn(Schedulers.io());  // Pass mapViewBoundaries to api
    }

    public Observable<List<BetGroup>> eventBetOffer(Event event)
    {
        // The map runs on the io thread after the response is parsed. It writes the requesting
        // event into every Bet of every group, so later code can reach the event from a single
        // bet.
        return bettingApi.eventBetOffer(event.eventId, event.providerId).map(betGroupList ->
        {
            for (BetGroup betGroup : betGroupList)
            {
                for (Bet bet : betGroup.betList)
                    bet.event = event; // Assign the Event to each Bet
            }
            return betGroupList;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<UserCredentials> login(LoginEntity loginEntity)
    {
        return bettingApi.login(loginEntity).subscribeOn(Schedulers.io());
    }

    /**
     * DateTime.now() is evaluated when this method is called, not on subscription, so
     * resubscribing to the returned Observable repeats the same timestamp. The BETSLIP and TICKET
     * cases join ticketIds in the Set's iteration order, for example {"a1", "b2"} gives "a1,b2".
     * Those two cases do not read userCredentials, so it may be null there; only ONLINE needs it.
     */
    public Observable<List<Ticket>> ticketList(Enums.TicketListType ticketListType, Set<String> ticketIds, UserCredentials userCredentials)
    {
        Observable<List<Ticket>> ticketListObservable;
        switch (ticketListType)
        {
            case BETSLIP:
                ticketListObservable = bettingApi.betslipList(
                    DateTime.now().toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter()),
                    TextUtils.join(",", ticketIds) // Join into comma separated string
                ).subscribeOn(Schedulers.io());
                break;
            case TICKET:
                ticketListObservable = bettingApi.ticketList(
                    DateTime.now().toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter()),
                    TextUtils.join(",", ticketIds) // Join into comma separated string
                ).subscribeOn(Schedulers.io());
                break;
            case ONLINE:
                ticketListObservable = bettingApi.onlineTicketList(
                    DateTime.now().toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter()),
                    userCredentials.userId,
                    userCredentials.token
                ).subscribeOn(Schedulers.io());
                break;
            default:
                // Unhandled list types are emitted as an error through onError; a null
                // ticketListType instead throws from the switch before any Observable exists.
                ticketListObservable = Observable.error(new NoSuchElementException(String.format("Switch case for TicketListType: %s not implemented!", ticketListType.name())));
        }
        return ticketListObservable;
    }

    /**
     * Follows the same rules as ticketList: the timestamp is taken at call time, and only ONLINE
     * reads userCredentials.
     */
    public Observable<Ticket> ticket(Enums.TicketListType ticketListType, String betslipId, UserCredentials userCredentials)
    {
        Observable<Ticket> ticket;
        switch (ticketListType)
        {
            case BETSLIP:
                ticket = bettingApi.betslip(
                    DateTime.now().toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter()),
                    betslipId
                ).subscribeOn(Schedulers.io());
                break;
            case TICKET:
            // TICKET_ALARMS_SETUP has no endpoint of its own and loads the ticket exactly as
            // TICKET does.
            case TICKET_ALARMS_SETUP:
                ticket = bettingApi.ticketById(
                    DateTime.now().toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter()),
                    betslipId
                ).subscribeOn(Schedulers.io());
                break;
            case ONLINE:
                ticket = bettingApi.onlineTicket(
                    DateTime.now().toString(Enums.DateFormat.DATE_TIME_ZONE_UTC.formatter()),
                    betslipId,
                    userCredentials.userId,
                    userCredentials.token
                ).subscribeOn(Schedulers.io());
                break;
            default:
                ticket = Observable.error(new NoSuchElementException(String.format("Switch case for TicketListType: %s not implemented!", ticketListType.name())));
        }
        return ticket;
    }

    public Observable<Ticket> checkBetslipInCreation(Ticket ticket)
    {
        // Sends the whole Ticket as the body and emits the Ticket the server returns;
        // generateBetslip does the same through generateTicket.
        return bettingApi.checkTicket(ticket).subscribeOn(Schedulers.io());
    }

    public Observable<Ticket> generateBetslip(Ticket ticket)
    {
        return bettingApi.generateTicket(ticket).subscribeOn(Schedulers.io());
    }

    public Observable<AppVersion> appVersion()
    {
        // The request path comes from a string resource, and the base URL comes from the
        // APP_VERSION branch of apiBaseUrl.
        return appVersionApi.checkAppVersion(context.getString(R.string.app_version_path)).subscribeOn(Schedulers.io());
    }

    public Observable<List<CompetitionOrder>> competitionOrder()
    {
        return liveScoreApi.competitionOrder().subscribeOn(Schedulers.io());
    }



    /**
     * Private, so instances come only from init. Each of the three Retrofit builders gets its own
     * client from httpClient, so the APIs do not share interceptors or timeouts, though default
     * clients still share httpCache.
     */
    private RestService(Context context)
    {
        this.context = context;
        this.picasso = Picasso.with(context); // With default picasso configuration
        this.liveScoreApi = new Retrofit.Builder().baseUrl(apiBaseUrl(context, ApiType.LIVE_SCORE))
                                                  .addConverterFactory(LoganSquareConverterFactory.create()) // Add JSON parsing
                                                  .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  // Add RxJava support
                                                  .client(httpClient(ApiType.LIVE_SCORE))                    // Add HTTP client for the environment
                                                  .build()
                                                  .create(LiveScoreApi.class);
        this.bettingApi =new Retrofit.Builder().baseUrl(apiBaseUrl(context, ApiType.BETTING))
                                               .addConverterFactory(LoganSquareConverterFactory.create())
                                               .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                               .client(httpClient(ApiType.BETTING))
                                               .build()
                                               .create(BettingApi.class);
        this.appVersionApi = new Retrofit.Builder().baseUrl(apiBaseUrl(context, ApiType.APP_VERSION))
                                                   .addConverterFactory(LoganSquareConverterFactory.create())
                                                   .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                                   .client(httpClient(ApiType.APP_VERSION))
                                                   .build()
                                                   .create(AppVersionApi.class);
    }

    // Base URLs for each API
    private String apiBaseUrl(Context context, ApiType apiType)
    {
        // Stays empty only when the environment type matches no case.
        String baseUrl = "";
        switch (apiType)
        {
            case LIVE_SCORE:
                switch (FlavorConfig.instance().environmentType())
                {
                    case LOCAL:
                        // Concatenates the root, the application name and the locale, for example
                        // "<root><application>/<locale>/". No slash is inserted after the root, so
                        // the root resource must end with one. The trailing slash is needed
                        // because Retrofit rejects base URLs that do not end in '/'.
                        baseUrl = String.format("%s%s/%s/",
                            context.getString(R.string.live_score_api_local),
                            context.getString(R.string.rest_header_application),
                            context.getString(R.string.locale_name)
                            );
                        break;
                    case TESTING:
                        baseUrl = String.format("%s%s/%s/",
                            context.getString(R.string.live_score_api_test),
                            context.getString(R.string.rest_header_application),
                            context.getString(R.string.locale_name)
                            );
                        break;
                    case STAGING:
                    case PRODUCTION:
                        baseUrl = String.format("%s%s/%s/",
                            context.getString(R.string.live_score_api_prod),
                            context.getString(R.string.rest_header_application),
                            context.getString(R.string.locale_name)
                            );
                        break;
                }
                break;
            case BETTING:
                switch (FlavorConfig.instance().environmentType())
                {
                    case LOCAL:
                        // Betting URLs are taken from resources as they are, without the
                        // application and locale segments used by live score.
                        baseUrl = context.getString(R.string.betting_api_local);
                        break;
                    case TESTING:
                        baseUrl = context.getString(R.string.betting_api_test);
                        break;
                    case STAGING:
                    case PRODUCTION:
                        baseUrl = context.getString(R.string.betting_api_prod);
                        break;
                }
                break;
            case APP_VERSION:
                // The app version endpoint is the same in every environment.
                baseUrl = context.getString(R.string.app_version_endpoint);
                break;
        }
        return baseUrl;
    }

    private OkHttpClient httpClient(ApiType apiType)
    {
        // Remains null only when the environment type matches none of the cases, in which case the
        // fallback below builds a plain default client.
        OkHttpClient httpClient = null;
        switch (apiType)
        {
            case LIVE_SCORE:
                switch (FlavorConfig.instance().environmentType())
                {
                    case LOCAL:
                        httpClient = this.trustAllCertsHttpClient(/* withRequestInterceptor */false);
                        break;
                    case TESTING:
                        httpClient = this.trustAllCertsHttpClient(/* withRequestInterceptor */false);
                        break;
                    case STAGING:
                        // STAGING is the only environment whose live score and betting clients add
                        // RestRequestInterceptor.
                        httpClient = this.defaultHttpClient(/* withRequestInterceptor */true);
                        break;
                    case PRODUCTION:
                        httpClient = this.defaultHttpClient(/* withRequestInterceptor */false);
                        break;
                }
                break;
            case BETTING:
                switch (FlavorConfig.instance().environmentType())
                {
                    case LOCAL:
                        httpClient = this.trustAllCertsHttpClient(/* withRequestInterceptor */false);
                        break;
                    case TESTING:
                        httpClient = this.trustAllCertsHttpClient(/* withRequestInterceptor */false);
                        break;
                    case STAGING:
                        httpClient = this.defaultHttpClient(/* withRequestInterceptor */true);
                        break;
                    case PRODUCTION:
                        httpClient = this.defaultHttpClient(/* withRequestInterceptor */false);
                        break;
                }
                break;
            case APP_VERSION:
                httpClient = this.defaultHttpClient(/* withRequestInterceptor */false);
                break;
        }
        // Fall back to the default client
        if (httpClient == null)
            httpClient = this.defaultHttpClient(/* withRequestInterceptor */false);

        return httpClient;
    }

    /**
     * Builds a new client on every call; only the cache object is reused across clients.
     */
    private OkHttpClient defaultHttpClient(boolean withRequestInterceptor)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. This one is added
        // before the logging interceptor, so the logged request already includes its changes.
        if (withRequestInterceptor)
            builder.addInterceptor(new RestRequestInterceptor(context)); // Add request interceptor

        // Default client
        builder.addInterceptor(this.createLoggingInterceptor())       // Add log for requests
               .cache(this.httpClientCache())                         // Add cache
               .cookieJar(this.cookieJar())                           // Add persistent cookies
               .connectTimeout(10, TimeUnit.SECONDS)
               .readTimeout(10, TimeUnit.SECONDS)
               .writeTimeout(10, TimeUnit.SECONDS);
       return builder.build();
    }

    private Cache httpClientCache()
    {
        // The cache is capped at 10 MiB and stored in an "http" folder under the app's cache
        // directory; it is created on first use and reused afterwards.
        if (httpCache == null)
            httpCache = new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024); // 10 MiB HTTP cache, shared by all clients
        return httpCache;
    }


    /**
     * Builds a new jar per call. The SharedPrefsCookiePersistor keeps cookies in SharedPreferences
     * so they outlive the process, while SetCookieCache holds them in memory.
     */
    private CookieJar cookieJar()
    {
        // Cookies set by the backend are stored and sent with following requests
        PersistentCookieJar cookieJar = new PersistentCookieJar(
            new SetCookieCache(),
            new SharedPrefsCookiePersistor(context)
        );
        return cookieJar;
    }

    /**
     * Used for LOCAL and TESTING. Unlike defaultHttpClient, it sets no cache or cookie jar and
     * uses 5-second timeouts.
     */
    private OkHttpClient trustAllCertsHttpClient(boolean withRequestInterceptor) // Hacky method, don't use in production
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (withRequestInterceptor)
            builder.addInterceptor(new RestRequestInterceptor(context));

        // Start - Allow self-signed certificate
        try
        {
            TrustManager[] trustAllCerts = new TrustManager[]
            {
                new X509TrustManager()
                {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException
                    {
                    }

                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException
                    {
                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers()
                    {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }
            };
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier((hostname, session) -> true);
        }
        catch (Exception e)
        {
            // If setup fails, the exception is only logged and the builder keeps OkHttp's standard
            // TLS settings.
            Debug.e(e);
        }
        // End - Allow self-signed certificate

        // Default client
        builder.addInterceptor(this.createLoggingInterceptor()) // Add log for requests
               .connectTimeout(5, TimeUnit.SECONDS)
               .readTimeout(5, TimeUnit.SECONDS)
               .writeTimeout(5, TimeUnit.SECONDS);

        return builder.build();
    }

    private Interceptor createLoggingInterceptor()
    {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies and URLs carry credentials and tokens, so nothing is logged in production
        switch (FlavorConfig.instance().environmentType())
        {
            case PRODUCTION:
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                break;
            default:
                // Every environment other than PRODUCTION, including STAGING, logs full request
                // and response bodies.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;
        }
        return httpLoggingInterceptor;
    }

    /**
     * Must run before instance is used; only the first call creates the service, and it is not
     * synchronized.
     */
    public static void init(Context context)
    {
        if (restService == null)
            restService = new RestService(context);
    }

    public static RestService instance()
    {
        // Returns null until init has been called.
        return restService;
    }
}
