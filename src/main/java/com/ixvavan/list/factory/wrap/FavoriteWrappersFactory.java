/*
 * Builds row lists for competitor lists, a player squad and a player detail page. Each method
 * sorts or walks its input and inserts section headers, footers and divider rows around the items.
 * All three return Observables that do their work on the computation scheduler once subscribed. An
 * empty input gives an empty list rather than a list of bare dividers.
 */
package com.ixvavan.list.factory.wrap;

import com.ixvavan.Enums;
import com.ixvavan.list.factory.sort.SortFactory;
import com.ixvavan.list.wrapper.AbstractWrapper;
import com.ixvavan.list.wrapper.CompetitorWrapper;
import com.ixvavan.list.wrapper.PlayerDetailsWrapper;
import com.ixvavan.list.wrapper.SquadWrapper;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.NameValue;
import com.ixvavan.model.Player;
import com.ixvavan.model.PlayerInfo;
import com.ixvavan.model.PlayerStats;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FavoriteWrappersFactory {
  /**
   * The isFavoriteList flag chooses the layout. When true, each sport type forms its own section,
   * and its header carries the section's first competitor. When false, all competitors sit in one
   * section under a header with CUSTOM_1 and no competitor. Each section is closed by a DEFAULT
   * footer, and the whole list ends with a bottom divider.
   */
  public static Observable<List<CompetitorWrapper>> createCompetitorWrappers(final List<Competitor> source, final boolean isFavoriteList) {
    return Observable.from(source)
      .toSortedList(SortFactory.competitorsBySport())
      .map(new Func1<List<Competitor>, List<CompetitorWrapper>>() {
        @Override public List<CompetitorWrapper> call(List<Competitor> sorted) {
          List<CompetitorWrapper> wrappers = new ArrayList<>();

          for (int i = 0; i < sorted.size(); ++i) {
            Competitor competitor = sorted.get(i);

            if (i == 0) {
              wrappers.add(new CompetitorWrapper(Enums.ListDividerType.SECTION_LIST_TOP));

              if (isFavoriteList) {
                wrappers.add(new CompetitorWrapper(AbstractWrapper.ViewType.SECTION_HEADER, competitor));
              } else {
                wrappers.add(new CompetitorWrapper(AbstractWrapper.ViewType.SECTION_HEADER, AbstractWrapper.ImplType.CUSTOM_1));
              }

              wrappers.add(new CompetitorWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            } else if (isFavoriteList && competitor.sportType != sorted.get(i - 1).sportType) {
              // Splitting by sport needs the sort to put competitors of one sport next to each
              // other; otherwise a sport opens more than one section.
              wrappers.add(new CompetitorWrapper(AbstractWrapper.ViewType.SECTION_FOOTER, AbstractWrapper.ImplType.DEFAULT));
              wrappers.add(new CompetitorWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
              wrappers.add(new CompetitorWrapper(AbstractWrapper.ViewType.SECTION_HEADER, competitor));
              wrappers.add(new CompetitorWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            }

            wrappers.add(new CompetitorWrapper(AbstractWrapper.ViewType.ITEM, competitor));
            wrappers.add(new CompetitorWrapper(Enums.ListDividerType.NORMAL_XSMALL));
          }

          if (!wrappers.isEmpty()) {
            wrappers.add(new CompetitorWrapper(AbstractWrapper.ViewType.SECTION_FOOTER, AbstractWrapper.ImplType.DEFAULT));
            wrappers.add(new CompetitorWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          }

          return wrappers;
        }
      })
      .subscribeOn(Schedulers.computation());
  }

  /**
   * The sorted list is flattened back into single players, and concatMap keeps the sort order
   * while turning each one into an item row and a divider. The rows are then collected again. Only
   * a bottom divider is appended, so the squad list has no header row here.
   */
  public static Observable<List<SquadWrapper>> createSquadWrappers(final List<Player> source, final Integer defaultJersey, final Enums.SquadSortType sortType) {
    return Observable.from(source)
      .toSortedList(SortFactory.squadBySortType(sortType))
      .flatMap(new Func1<List<Player>, Observable<Player>>() {
        @Override public Observable<Player> call(List<Player> squad) {
          return Observable.from(squad);
        }
      })
      .concatMap(new Func1<Player, Observable<SquadWrapper>>() {
        @Override public Observable<SquadWrapper> call(Player player) {
          SquadWrapper item = new SquadWrapper(player, defaultJersey, sortType);
          SquadWrapper divider = new SquadWrapper(Enums.ListDividerType.NORMAL_XSMALL);
          return Observable.just(item, divider);
        }
      })
      .toList()
      .map(new Func1<List<SquadWrapper>, List<SquadWrapper>>() {
        @Override public List<SquadWrapper> call(List<SquadWrapper> items) {
          if (!items.isEmpty()) {
            // This appends to the list that toList produced, rather than to a copy, and is skipped
            // for an empty squad so no lone divider is shown.
            items.add(new SquadWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
          }

          return items;
        }
      })
      .subscribeOn(Schedulers.computation());
  }

  /**
   * The rows are built inside defer, so the work, including the jersey change below, happens at
   * subscription. A null player yields an empty list. Otherwise the order is: the player row, then
   * for each stats group a middle divider, a title row and name/value rows each followed by a
   * small divider, and a final bottom divider.
   */
  public static Observable<List<PlayerDetailsWrapper>> createPlayerDetailsWrappers(final PlayerInfo playerInfo, final String defaultJersey) {
    return Observable.defer(new Func0<Observable<List<PlayerDetailsWrapper>>>() {
      @Override public Observable<List<PlayerDetailsWrapper>> call() {
        List<PlayerDetailsWrapper> wrappers = new ArrayList<>();

        if (playerInfo.player != null) {
          if (playerInfo.player.jersey == null || playerInfo.player.jersey.isEmpty()) {
            // This writes defaultJersey into the caller's Player object itself, so the change is
            // still there after this Observable completes. It is done only when the jersey is null
            // or empty.
            playerInfo.player.jersey = defaultJersey;
          }

          wrappers.add(new PlayerDetailsWrapper(playerInfo.player));

          for (PlayerStats stats : playerInfo.stats) {
            wrappers.add(new PlayerDetailsWrapper(Enums.ListDividerType.SECTION_LIST_MIDDLE));
            wrappers.add(new PlayerDetailsWrapper(stats.name));
            wrappers.add(new PlayerDetailsWrapper(Enums.ListDividerType.NORMAL_XSMALL));

            for (NameValue nameValue : stats.stats) {
              wrappers.add(new PlayerDetailsWrapper(nameValue));
              wrappers.add(new PlayerDetailsWrapper(Enums.ListDividerType.NORMAL_XSMALL));
            }
          }

          wrappers.add(new PlayerDetailsWrapper(Enums.ListDividerType.SECTION_LIST_BOTTOM));
        }

        return Observable.just(wrappers);
      }
    }).subscribeOn(Schedulers.computation());
  }
}
