/*
 * Turns raw event and alarm lists into the flat row lists that list screens render. Each row is a
 * wrapper: a section header, an item, a footer, or a divider. The public methods return
 * Observables, so the building runs on the computation scheduler only when a caller subscribes.
 * Event lists are first filtered and sorted by EventFilterFactory and EventSortFactory. A single
 * pass over the sorted events then starts a new section wherever the grouping key changes from one
 * event to the next. The private live, competitor and interval builders are reached only through
 * createEventWrappers, which picks one by list type.
 */
package com.ixvavan.list.factory.wrap;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.list.factory.filter.EventFilterFactory;
import com.ixvavan.list.factory.sort.EventSortFactory;
import com.ixvavan.list.wrapper.AbstractWrapper;
import com.ixvavan.list.wrapper.AlarmTypeWrapper;
import com.ixvavan.list.wrapper.AlarmWrapper;
import com.ixvavan.list.wrapper.EventWrapper;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventWrappersFactory {
  /**
   * Observable.defer postpones the switch, and any cast of params, until subscription. subscribeOn
   * then moves that work, and the private builders' filter, sort and map chains, onto the
   * computation scheduler, since the private builders set no scheduler of their own.
   */
  public static Observable<List<EventWrapper>> createEventWrappers(final List<Event> source, final Enums.EventListType listType, final Object... params) {
    return Observable.defer(new Func0<Observable<List<EventWrapper>>>() {
      @Override public Observable<List<EventWrapper>> call() {
        switch (listType) {
          case LIVE:
            return createLiveEventWrappers(source);
          case COMPETITOR:
            // COMPETITOR and INTERVAL read params[0] as an Integer competitor id or a joda
            // Interval. If that argument is missing or has the wrong type, the failure happens
            // inside the deferred call at subscription, not when this method is called.
            return crateCompetitorEventWrappers(source, (Integer) params[0]);
          case INTERVAL:
            return createIntervalEventWrappers(source, (Interval) params[0]);
          default:
            // Any other list type emits one empty list instead of an error, so subscribers still
            // get a value.
            return Observable.just(Collections.<EventWrapper>emptyList());
        }
      }
    }).subscribeOn(Schedulers.computation());
  }

  /**
   * The rows are laid out in this order: top divider, header, small divider, then an item and a
   * small divider for each event. A footer, middle divider, header and small divider go in at each
   * tournament change, and a footer and bottom divider close the list. For example, tournaments A,
   * A, B give TOP, HDR(A1), XS, A1, XS, A2, XS, FOOTER, MIDDLE, HDR(B1), XS, B1, XS, FOOTER,
   * BOTTOM. An input with no matching events yields an empty list.
   */
  public static Observable<List<AlarmWrapper>> createAlarmWrappers(final List<Event> source, final List<Alarm> alarms) {
    return Observable.from(source)
      .filter(EventFilterFactory.by(alarms))
      .toSortedList(EventSortFactory.alarms())
      .map(new Func1<List<Event>, List<AlarmWrapper>>() {
        @Override public List<AlarmWrapper> call(List<Event> sorted) {
          List<AlarmWrapper> wrappers = new ArrayList<AlarmWrapper>();

          for (int i = 0; i < sorted.size(); ++i) {
            Event event = sorted.get(i);

            if (i == 0) {
              wrappers.add(new AlarmWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
              wrappers.add(new AlarmWrapper(AbstractWrapper.ViewType.SECTION_HEADER, event));
              wrappers.add(new AlarmWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            } else if (!sorted.get(i - 1).tournamentId.equals(event.tournamentId)) {
              wrappers.add(new AlarmWrapper(AbstractWrapper.ViewType.SECTION_FOOTER, null));
              // Only the previous event's tournamentId is compared, so a tournament shows up as
              // one section only if the sort puts its events next to each other. Otherwise it is
              // split into repeated sections.
              wrappers.add(new AlarmWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
              wrappers.add(new AlarmWrapper(AbstractWrapper.ViewType.SECTION_HEADER, event));
              wrappers.add(new AlarmWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            }

            wrappers.add(new AlarmWrapper(AbstractWrapper.ViewType.ITEM, event));
            wrappers.add(new AlarmWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          }

          // The list is non-empty only when at least one event survived the filter. This check
          // keeps an empty result free of a lone footer and bottom divider.
          if (!wrappers.isEmpty()) {
            wrappers.add(new AlarmWrapper(AbstractWrapper.ViewType.SECTION_FOOTER, null));
            wrappers.add(new AlarmWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          }

          return wrappers;
        }
      })
      .subscribeOn(Schedulers.computation());
  }

  /**
   * The sport's alarm types come from FlavorConfig in configured order, with
   * SECOND_HALFTIME_STARTED left out. concatMap keeps that order and turns each type into an item
   * row and a divider. The rows are then put under two fixed header blocks and closed with a
   * bottom divider. The headers are added even when no alarm types remain.
   */
  public static Observable<List<AlarmTypeWrapper>> createEventAlarmWrappers(final Event event, final Alarm alarm, final Set<Enums.AlarmType> defaultAlarms) {
    return Observable.from(FlavorConfig.instance().alarmTypeList(event.sportType))
      .filter(new Func1<Enums.AlarmType, Boolean>() {
        @Override public Boolean call(Enums.AlarmType alarmType) {
          return alarmType != Enums.AlarmType.SECOND_HALFTIME_STARTED;
        }
      })
      .concatMap(new Func1<Enums.AlarmType, Observable<AlarmTypeWrapper>>() {
        @Override public Observable<AlarmTypeWrapper> call(Enums.AlarmType alarmType) {
          // A row is checked only when an alarm exists and its alarmTypeSet holds this type; a
          // null alarm leaves every row unchecked.
          AlarmTypeWrapper item = new AlarmTypeWrapper(alarmType, event, alarm != null && alarm.alarmTypeSet.contains(alarmType));
          AlarmTypeWrapper divider = new AlarmTypeWrapper(Enums.ListDividerType.NORMAL_XSMALL);
          return Observable.just(item, divider);
        }
      })
      .toList()
      .map(new Func1<List<AlarmTypeWrapper>, List<AlarmTypeWrapper>>() {
        @Override public List<AlarmTypeWrapper> call(List<AlarmTypeWrapper> items) {
          List<AlarmTypeWrapper> wrappers = new ArrayList<>();
          wrappers.add(new AlarmTypeWrapper(R.string.label_header_alarm_personal));
          wrappers.add(new AlarmTypeWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          // The type-less row is checked only when the alarm's whole set equals defaultAlarms. For
          // example, a set holding the defaults plus one extra type leaves it unchecked.
          wrappers.add(new AlarmTypeWrapper((Enums.AlarmType) null, event, alarm != null && alarm.alarmTypeSet.equals(defaultAlarms)));
          wrappers.add(new AlarmTypeWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
          wrappers.add(new AlarmTypeWrapper(R.string.label_header_alarm));
          wrappers.add(new AlarmTypeWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          wrappers.addAll(items);
          wrappers.add(new AlarmTypeWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          return wrappers;
        }
      })
      .subscribeOn(Schedulers.computation());
  }

  /**
   * Unlike the live and competitor builders, each tournament becomes one grouped EventWrapper that
   * holds its own row list. The top-level list then reads: top divider, then a small divider, the
   * group and an empty EventWrapper for each tournament. The sport type is read from the events
   * cache for both the filter and the sort.
   */
  private static Observable<List<EventWrapper>> createIntervalEventWrappers(final List<Event> source, final Interval interval) {
    return Observable.from(source)
      .filter(EventFilterFactory.by(CacheService.instance().eventsCache().sportType(), interval))
      .toSortedList(EventSortFactory.by(CacheService.instance().eventsCache().sportType()))
      .map(new Func1<List<Event>, List<EventWrapper>>() {
        @Override public List<EventWrapper> call(List<Event> sorted) {
          List<EventWrapper> wrappers = new ArrayList<>();

          // Events of one tournament are collected and wrapped together as a single group entry
          List<EventWrapper> groupItems = new ArrayList<EventWrapper>();
          Event groupEvent = null;

          for (int i = 0; i < sorted.size(); ++i) {
            Event event = sorted.get(i);

            if (i == 0) {
              groupEvent = sorted.get(i);
              groupItems = new ArrayList<EventWrapper>();
              wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
            } else if (!groupEvent.tournamentId.equals(event.tournamentId)) {
              // Changes are detected against the group's first event, not the previous one. This
              // gives the same result as long as each tournament's events are adjacent after
              // sorting. A closed group's rows end with a middle divider and an empty wrapper.
              groupItems.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
              groupItems.add(new EventWrapper());
              wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
              // A copy is handed to the group wrapper because groupItems is cleared and reused for
              // the next tournament right after.
              wrappers.add(new EventWrapper(groupEvent, new ArrayList(groupItems)));
              wrappers.add(new EventWrapper());

              groupItems.clear();
              groupEvent = sorted.get(i);
            }

            groupItems.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            groupItems.add(new EventWrapper(event));
          }

          // This flushes the last group, which is the only one whose rows end with the bottom
          // divider. For an empty sorted list groupItems stays empty, so the result is an empty
          // list.
          if (!groupItems.isEmpty()) {
            groupItems.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
            groupItems.add(new EventWrapper());
            wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            wrappers.add(new EventWrapper(groupEvent, new ArrayList(groupItems)));
            wrappers.add(new EventWrapper());
          }

          return wrappers;
        }
      });
  }

  /**
   * Events are ordered by date and split into sections. A section header carries the DATE extras.
   * These sections have no footer rows; sections are separated by a middle divider only, and a
   * bottom divider closes the list when any event remains.
   */
  private static Observable<List<EventWrapper>> crateCompetitorEventWrappers(final List<Event> source, final Integer competitorId) {
    return Observable.from(source)
      .filter(EventFilterFactory.by(competitorId))
      .toSortedList(EventSortFactory.byDate())
      .map(new Func1<List<Event>, List<EventWrapper>>() {
        @Override public List<EventWrapper> call(List<Event> sorted) {
          List<EventWrapper> wrappers = new ArrayList<>();

          for (int i = 0; i < sorted.size(); ++i) {
            Event event = sorted.get(i);

            if (i == 0) {
              wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
              wrappers.add(new EventWrapper(event, EventWrapper.HeaderExtrasType.DATE));
              wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            } else if (!sorted.get(i - 1).dateTime.withTimeAtStartOfDay().equals(event.dateTime.withTimeAtStartOfDay()) ||
              !sorted.get(i - 1).tournamentId.equals(event.tournamentId)) {
              // A new section starts when either the calendar day, taken as withTimeAtStartOfDay
              // in each DateTime's zone, or the tournament differs from the previous event. Two
              // tournaments on the same day therefore give two sections.
              wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
              wrappers.add(new EventWrapper(event, EventWrapper.HeaderExtrasType.DATE));
              wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            }

            wrappers.add(new EventWrapper(event));
            wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          }

          if (!wrappers.isEmpty()) {
            wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          }

          return wrappers;
        }
      });
  }

  /**
   * Same layout as the competitor list, but sections split only on tournament change and headers
   * use NONE extras. The filter and sort both depend on the sport type currently held by the
   * events cache.
   */
  private static Observable<List<EventWrapper>> createLiveEventWrappers(final List<Event> source) {
    return Observable.from(source)
      .filter(EventFilterFactory.live(CacheService.instance().eventsCache().sportType()))
      .toSortedList(EventSortFactory.by(CacheService.instance().eventsCache().sportType()))
      .map(new Func1<List<Event>, List<EventWrapper>>() {
        @Override public List<EventWrapper> call(List<Event> sorted) {
          List<EventWrapper> wrappers = new ArrayList<>();

          for (int i = 0; i < sorted.size(); ++i) {
            Event event = sorted.get(i);

            if (i == 0) {
              wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_TOP));
              wrappers.add(new EventWrapper(event, EventWrapper.HeaderExtrasType.NONE));
              wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            } else if (!sorted.get(i - 1).tournamentId.equals(event.tournamentId)) {
              wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
              wrappers.add(new EventWrapper(event, EventWrapper.HeaderExtrasType.NONE));
              wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            }

            wrappers.add(new EventWrapper(event));
            wrappers.add(new EventWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          }

          if (!wrappers.isEmpty()) {
            wrappers.add(new EventWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          }

          return wrappers;
        }
      });
  }
}
