/*
 * Checks three rules behind the favourites screens without driving the UI: PrefService's favourite
 * toggle and its limit of ten, SortFactory's squad comparators, and how many tabs
 * FavoritesPageAdapter builds for a competitor. Small builders make bare Player and Competitor
 * objects that carry only the fields these rules read. The favourite test builds up state in the
 * shared PrefService singleton, so its steps depend on their order.
 */
package com.ixvavan.fragment.favorites;

import android.app.Activity;

import com.ixvavan.Enums;
import com.ixvavan.cache.PrefService;
import com.ixvavan.fragment.adapter.FavoritesPageAdapter;
import com.ixvavan.list.factory.sort.SortFactory;
import com.ixvavan.model.Competitor;
import com.ixvavan.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The favourite limit and toggle, the squad orders, and the tabs a team gets per sport. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesRulesTest {

    @Test
    public void favouritesToggleAndStopAtTen() {
        PrefService prefs = PrefService.instance();
        // Toggling the same id twice must return it to unsaved, so the loop below starts from an
        // empty set.
        prefs.toggleFavorite(7);
        assertTrue(prefs.isFavorite(7));
        prefs.toggleFavorite(7);
        assertFalse(prefs.isFavorite(7));
        // Nine ids stay below the limit.
        for (int team = 1; team <= 9; team++) {
            prefs.toggleFavorite(team);
        }
        assertFalse(prefs.favoriteLimitReached());
        // The tenth id reaches the limit, and removing any one of them, here 3, drops back to
        // nine.
        prefs.toggleFavorite(10);
        assertTrue(prefs.favoriteLimitReached());
        prefs.toggleFavorite(3);
        assertFalse(prefs.favoriteLimitReached());
    }

    /**
     * Goals and assists are strings, so an empty string stands for a player with no goals; that
     * player is expected last when sorting by goals.
     */
    private static Player player(String name, Enums.PlayerPosition position, String goals, String assists) {
        Player player = new Player();
        player.name = name;
        player.positionType = position;
        player.goals = goals;
        player.assists = assists;
        return player;
    }

    /**
     * Sorts a copy so every order is checked from the same starting list, and returns just the
     * names for easy comparison.
     */
    private static List<String> sorted(List<Player> players, Enums.SquadSortType by) {
        List<Player> copy = new ArrayList<>(players);
        // A comparator is fetched from SortFactory for each comparison and its result is used as
        // is.
        copy.sort((a, b) -> SortFactory.squadBySortType(by).call(a, b));
        List<String> names = new ArrayList<>();
        for (Player player : copy) {
            names.add(player.name);
        }
        return names;
    }

    @Test
    public void theSquadSortsByPositionAndByMostGoalsOrAssists() {
        List<Player> squad = Arrays.asList(player("Striker", Enums.PlayerPosition.F, "12", "1"),
                player("Keeper", Enums.PlayerPosition.G, "", "0"), player("Back", Enums.PlayerPosition.D, "3", "9"));
        // By position the keeper (G) comes first, then the defender (D) and the forward (F); by
        // goals 12 beats 3 beats the empty string; by assists 9 beats 1 beats 0.
        assertEquals(Arrays.asList("Keeper", "Back", "Striker"), sorted(squad, Enums.SquadSortType.POSITION));
        assertEquals(Arrays.asList("Striker", "Back", "Keeper"), sorted(squad, Enums.SquadSortType.GOALS));
        assertEquals(Arrays.asList("Back", "Striker", "Keeper"), sorted(squad, Enums.SquadSortType.ASSISTS));
    }

    private static int tabs(Enums.SportType sport, String name, String gender) {
        // A freshly created Robolectric activity supplies the fragment manager the adapter needs;
        // only the tab count is read.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Competitor competitor = new Competitor();
        competitor.sportType = sport;
        competitor.name = name;
        competitor.gender = gender;
        return new FavoritesPageAdapter(competitor, activity.getFragmentManager()).getCount();
    }

    @Test
    public void aTeamsTabsDependOnItsSport() {
        // Soccer gets three tabs, snooker and badminton one, and basketball two even with a null
        // gender.
        assertEquals(3, tabs(Enums.SportType.SOCCER, "Ferencvaros", "M"));
        assertEquals(1, tabs(Enums.SportType.SNOOKER, "Player", "M"));
        assertEquals(1, tabs(Enums.SportType.BADMINTON, "Player", "F"));
        assertEquals(2, tabs(Enums.SportType.BASKETBALL, "Team", null));
        // A single tennis player gets two tabs, while a name holding " / " (a pair) gets one.
        assertEquals(2, tabs(Enums.SportType.TENNIS, "Anna Bondar", "F"));
        assertEquals(1, tabs(Enums.SportType.TENNIS, "Ruiz / Bondar", "F"));
    }
}
