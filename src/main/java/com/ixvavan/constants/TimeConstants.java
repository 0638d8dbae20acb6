package com.ixvavan.constants;

/**
 * Time values related to live events
 */
public class TimeConstants {
    /**
     * Maximum duration in seconds of a live soccer event.
     */
    public static final int EVENT_TOTAL_SECONDS_SOCCER = 60 * 90;

    /**
     * Rate in seconds for the event list auto-refresh feature.
     * If this value is set to {@code X}, the auto-refresh operation will be called every {@code X} seconds.
     */
    public static final int AUTO_REFRESH_RATE_SECONDS = 3;

    /**
     * Life time in seconds for an UPDATED event on the event list.
     */
    public static final int EVENT_UPDATED_LIFETIME_SECONDS = 10;

    /**
     * Debounce delay for pager swipes.
     */
    public static final int PAGER_DEBOUNCE_DELAY = 250;

    /**
     * Scroll delay when scrolling the event list.
     */
    public static final int LIST_SCROLL_DELAY = 350;
}
