/*
 * Builds row lists for the navigation drawer, the personal alarm settings, the sport picker and
 * the options screen. The item sets come from FlavorConfig lists. Each item is followed by a small
 * divider, and fixed header and section-end rows are added around them. Every method returns an
 * Observable that builds its rows on a new thread once subscribed, not on the computation
 * scheduler used by the other wrapper factories. The header rows are added even when the
 * configured list is empty.
 */
package com.ixvavan.list.factory.wrap;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.list.wrapper.AlarmTypeWrapper;
import com.ixvavan.list.wrapper.DrawerWrapper;
import com.ixvavan.list.wrapper.OptionWrapper;
import com.ixvavan.list.wrapper.SportWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WrappersFactory {
  /**
   * The drawer has three blocks in a fixed order, each wrapped in a pair of section marker rows:
   * menu entries, sports, and a single OPTIONS entry. A dark small divider separates each block
   * from the next.
   */
  public static Observable<List<DrawerWrapper>> createDrawerWrappers() {
    return Observable.defer(new Func0<Observable<List<DrawerWrapper>>>() {
      @Override public Observable<List<DrawerWrapper>> call() {
        List<DrawerWrapper> wrappers = new ArrayList<>();

        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DRAWER_MENU_SECTION));

        for (Enums.DrawerMenuType type : FlavorConfig.instance().drawerMenuTypeList()) {
          wrappers.add(new DrawerWrapper(type));
        }

        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DRAWER_MENU_SECTION));
        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DARK_XSMALL));
        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DRAWER_SPORT_SECTION));

        for (Enums.SportType type : FlavorConfig.instance().sportTypeList()) {
          wrappers.add(new DrawerWrapper(type));
        }

        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DRAWER_SPORT_SECTION));
        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DARK_XSMALL));
        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DRAWER_MENU_SECTION));
        wrappers.add(new DrawerWrapper(Enums.DrawerMenuType.OPTIONS));
        wrappers.add(new DrawerWrapper(Enums.ListDividerType.DRAWER_MENU_SECTION));

        return Observable.just(wrappers);
      }
    }).subscribeOn(Schedulers.newThread());
  }

  /**
   * Alarm types come from the sport's FlavorConfig list with SECOND_HALFTIME_STARTED dropped, in
   * configured order. A row is checked when alarmTypes contains its type, so alarmTypes must not
   * be null. Unlike the per-event list, this one has no row for the default set.
   */
  public static Observable<List<AlarmTypeWrapper>> createPersonalAlarmWrappers(final Enums.SportType sportType, final Set<Enums.AlarmType> alarmTypes) {
    return Observable.from(FlavorConfig.instance().alarmTypeList(sportType))
      .filter(new Func1<Enums.AlarmType, Boolean>() {
        @Override public Boolean call(Enums.AlarmType alarmType) {
          return alarmType != Enums.AlarmType.SECOND_HALFTIME_STARTED;
        }
      })
      .concatMap(new Func1<Enums.AlarmType, Observable<AlarmTypeWrapper>>() {
        @Override public Observable<AlarmTypeWrapper> call(Enums.AlarmType alarmType) {
          AlarmTypeWrapper item = new AlarmTypeWrapper(alarmType, sportType, alarmTypes.contains(alarmType));
          AlarmTypeWrapper divider = new AlarmTypeWrapper(Enums.ListDividerType.NORMAL_XSMALL);
          return Observable.just(item, divider);
        }
      })
      .toList()
      .map(new Func1<List<AlarmTypeWrapper>, List<AlarmTypeWrapper>>() {
        @Override public List<AlarmTypeWrapper> call(List<AlarmTypeWrapper> items) {
          List<AlarmTypeWrapper> wrappers = new ArrayList<>();
          wrappers.add(new AlarmTypeWrapper(R.string.label_header_personal_alarms));
          wrappers.add(new AlarmTypeWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          wrappers.addAll(items);
          wrappers.add(new AlarmTypeWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          return wrappers;
        }
      })
      .subscribeOn(Schedulers.newThread());
  }

  /**
   * Each configured sport becomes a row bound to the given link type plus a divider. All rows sit
   * under one header string and end with a bottom divider.
   */
  public static Observable<List<SportWrapper>> createSportWrappers(final Enums.SportLinkType linkType) {
    return Observable.from(FlavorConfig.instance().sportTypeList())
      .concatMap(new Func1<Enums.SportType, Observable<SportWrapper>>() {
        @Override public Observable<SportWrapper> call(Enums.SportType sportType) {
          SportWrapper sport = new SportWrapper(sportType, linkType);
          SportWrapper divider = new SportWrapper(Enums.ListDividerType.NORMAL_XSMALL);
          return Observable.just(sport, divider);
        }
      })
      .toList()
      .map(new Func1<List<SportWrapper>, List<SportWrapper>>() {
        @Override public List<SportWrapper> call(List<SportWrapper> items) {
          List<SportWrapper> wrappers = new ArrayList<>();
          wrappers.add(new SportWrapper(R.string.label_header_personal_alarms_sports));
          wrappers.add(new SportWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          wrappers.addAll(items);
          wrappers.add(new SportWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          return wrappers;
        }
      })
      .subscribeOn(Schedulers.newThread());
  }

  public static Observable<List<OptionWrapper>> createOptionWrappers() {
    return Observable.from(FlavorConfig.instance().optionTypeList())
      .concatMap(new Func1<Enums.OptionType, Observable<OptionWrapper>>() {
        @Override public Observable<OptionWrapper> call(Enums.OptionType optionType) {
          OptionWrapper drawerOptionWrapper = new OptionWrapper(optionType);
          OptionWrapper dividerWrapper = new OptionWrapper(Enums.ListDividerType.NORMAL_XSMALL);
          return Observable.just(drawerOptionWrapper, dividerWrapper);
        }
      })
      .toList()
      .map(new Func1<List<OptionWrapper>, List<OptionWrapper>>() {
        @Override public List<OptionWrapper> call(List<OptionWrapper> items) {
          List<OptionWrapper> wrappers = new ArrayList<>();

          // The list opens with an argument-free OptionWrapper and a small divider before the
          // configured options, in FlavorConfig order.
          wrappers.add(new OptionWrapper());
          wrappers.add(new OptionWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          wrappers.addAll(items);
          wrappers.add(new OptionWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));

          return wrappers;
        }
      })
      .subscribeOn(Schedulers.newThread());
  }
}
