/*
 * Sets up process-wide services when the Android application process starts. attachBaseContext
 * installs MultiDex before anything else runs. onCreate then does the following, in order: it
 * configures debug logging, registers LoganSquare JSON converters for DateTime and many enum
 * types, and sets the default Calligraphy font. It then initializes preferences, analytics, the
 * resources cache and the REST service. The analytics step comes after PrefService.init because
 * its condition reads a stored setting from PrefService.instance().
 */
package com.ixvavan;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvavan.analytics.AnalyticsService;
import com.ixvavan.cache.PrefService;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.model.converter.AlarmTypeConverter;
import com.ixvavan.model.converter.BetStatusTypeConverter;
import com.ixvavan.model.converter.BetslipInCreationTypeConverter;
import com.ixvavan.model.converter.CompetitionTableTypeConverter;
import com.ixvavan.model.converter.CompetitorEventListTypeConverter;
import com.ixvavan.model.converter.DateTimeConverter;
import com.ixvavan.model.converter.EventFeatureConverter;
import com.ixvavan.model.converter.EventPeriodConverter;
import com.ixvavan.model.converter.H2HChartTypeConverter;
import com.ixvavan.model.converter.LayoutPositionTypeConverter;
import com.ixvavan.model.converter.LeadingTeamConverter;
import com.ixvavan.model.converter.MatchStateConverter;
import com.ixvavan.model.converter.MissingPlayerStatusTypeConverter;
import com.ixvavan.model.converter.PerformanceTypeConverter;
import com.ixvavan.model.converter.PeriodResultColumnDisplayTypeConverter;
import com.ixvavan.model.converter.PlayerPositionTypeConverter;
import com.ixvavan.model.converter.PusherActionTypeConverter;
import com.ixvavan.model.converter.SignalREventTypeConverter;
import com.ixvavan.model.converter.SportTypeConverter;
import com.ixvavan.model.converter.StreamResultPointDisplayTypeConverter;
import com.ixvavan.model.converter.StreamResultTypeConverter;
import com.ixvavan.model.converter.SymbolConverter;
import com.ixvavan.model.converter.SymbolPositionConverter;
import com.ixvavan.model.converter.TerrainTypeConverter;
import com.ixvavan.model.converter.TicketStatusTypeConverter;
import com.ixvavan.model.converter.VoteTypeConverter;
import com.ixvavan.rest.RestService;

import org.joda.time.DateTime;

import ru.noties.debug.AndroidLogDebugOutput;
import ru.noties.debug.Debug;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application subclass whose methods the platform calls once per process, before any activity,
 * service or receiver is created.
 */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context that super.attachBaseContext has just attached.
        // It runs here, before onCreate, so that classes kept in secondary dex files can load on
        // platform versions without native multidex support.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is initialized before every other step. The Android log output gets the build's
        // debug flag, which this release build sets to false.
        Debug.init(new AndroidLogDebugOutput(BuildConfig.DEBUG));

        // Converters are registered early in onCreate, so any LoganSquare parsing or serializing
        // done by the services initialized further down already uses the custom DateTime and enum
        // mappings.
        initTypeConverters();

        initCalligraphy();

        PrefService.init(this);

        // Analytics starts only when the flavor has Google Analytics and the stored preference
        // allows it. In every other case, including a flavor without analytics, disable is called
        // instead, so one of the two branches always runs.
        if (FlavorConfig.instance().hasGoogleAnalytics()
                && PrefService.instance().isGoogleAnalyticsAllowed()) {
            AnalyticsService.instance().init(this);
            AnalyticsService.instance().appStart();
        } else {
            AnalyticsService.instance().disable(this);
        }

        // The cache and the REST service are initialized last, after preferences, converters and
        // analytics are already in place.
        ResourcesCache.init(this);
        RestService.init(this);
    }

    /**
     * Each call binds one type to the converter that LoganSquare uses when a model field of that
     * type is read from or written to JSON. A model field with one of these types depends on its
     * entry here.
     */
    private void initTypeConverters() {
        LoganSquare.registerTypeConverter(DateTime.class, new DateTimeConverter());
        LoganSquare.registerTypeConverter(Enums.EventFeature.class, new EventFeatureConverter());
        LoganSquare.registerTypeConverter(Enums.VoteType.class, new VoteTypeConverter());
        LoganSquare.registerTypeConverter(Enums.EventPeriod.class, new EventPeriodConverter());
        LoganSquare.registerTypeConverter(Enums.StreamResultLayoutPositionType.class, new LayoutPositionTypeConverter());
        LoganSquare.registerTypeConverter(Enums.LeadingTeam.class, new LeadingTeamConverter());
        LoganSquare.registerTypeConverter(Enums.MatchState.class, new MatchStateConverter());
        LoganSquare.registerTypeConverter(Enums.SportType.class, new SportTypeConverter());
        LoganSquare.registerTypeConverter(Enums.AlarmType.class, new AlarmTypeConverter());
        LoganSquare.registerTypeConverter(Enums.StreamResultType.class, new StreamResultTypeConverter());
        LoganSquare.registerTypeConverter(Enums.PeriodResultColumnDisplayType.class, new PeriodResultColumnDisplayTypeConverter());
        LoganSquare.registerTypeConverter(Enums.StreamResultPointDisplayType.class, new StreamResultPointDisplayTypeConverter());
        LoganSquare.registerTypeConverter(Enums.Symbol.class, new SymbolConverter());
        LoganSquare.registerTypeConverter(Enums.SymbolPosition.class, new SymbolPositionConverter());
        LoganSquare.registerTypeConverter(Enums.H2HChartType.class, new H2HChartTypeConverter());
        LoganSquare.registerTypeConverter(Enums.CompetitorEventListType.class, new CompetitorEventListTypeConverter());
        LoganSquare.registerTypeConverter(Enums.TerrainType.class, new TerrainTypeConverter());
        LoganSquare.registerTypeConverter(Enums.PerformanceType.class, new PerformanceTypeConverter());
        LoganSquare.registerTypeConverter(Enums.TicketStatusType.class, new TicketStatusTypeConverter());
        LoganSquare.registerTypeConverter(Enums.BetStatusType.class, new BetStatusTypeConverter());
        LoganSquare.registerTypeConverter(Enums.PusherActionType.class, new PusherActionTypeConverter());
        LoganSquare.registerTypeConverter(Enums.CompetitionTableType.class, new CompetitionTableTypeConverter());
        LoganSquare.registerTypeConverter(Enums.PlayerPosition.class, new PlayerPositionTypeConverter());
        LoganSquare.registerTypeConverter(Enums.BetslipInCreationType.class, new BetslipInCreationTypeConverter());
        LoganSquare.registerTypeConverter(Enums.SignalREventType.class, new SignalREventTypeConverter());
        LoganSquare.registerTypeConverter(Enums.MissingPlayerStatusType.class, new MissingPlayerStatusTypeConverter());
    }

    /**
     * Makes Roboto Regular from the assets fonts folder the default typeface. It names
     * R.attr.fontPath as the layout attribute through which a single view can request a different
     * font file.
     */
    private void initCalligraphy() {
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyConfig.initDefault(calligraphyConfig);
    }
}
