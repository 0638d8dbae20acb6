/*
 * Drives the whole app under Robolectric through Start, whose step commands (drawer, tap, type,
 * swipe, menu, tab, wait, back) each return the rendered screen as text. Each test starts on the
 * sample data, declines the analytics question, and gets its Start from favourites, which can seed
 * saved teams in the shared PrefService before the Favourites screen opens. Tests that need a team
 * page then call team to search and open it. Assertions read the screen text, PrefService state
 * and view properties, and try-with-resources closes each Start.
 */
package com.ixvavan.fragment.favorites;

import android.view.View;

import com.ixvavan.R;
import com.ixvavan.Start;
import com.ixvavan.cache.PrefService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites, team search, team pages, squads and players. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {

    /** Starts, answers the analytics question, keeps the given favourites and opens Favourites. */
    private static Start favourites(int... teams) throws Exception {
        // Favourites are seeded after the start but before the drawer is used, so they are already
        // in PrefService when the Favourites screen is shown.
        Start start = Start.answered(Start.SAMPLE, "No");
        // With no arguments the loop does nothing and Favourites opens empty, which is how the
        // team-page tests begin.
        for (int team : teams) {
            // toggleFavorite adds an id that is not saved and removes one that is, so passing the
            // same id twice would leave it unsaved.
            PrefService.instance().toggleFavorite(team);
        }
        start.step("drawer");
        start.step("tap Favourites");
        return start;
    }

    /** Searches the team by name and opens its page. */
    private static String team(Start start, String query, String name) {
        start.step("menu searchAction");
        start.step("type searchView " + query);
        // The pause lets the search results render, because the tap that follows finds its target
        // by the visible row text.
        start.pass(800);
        start.step("tap " + name);
        // The extra wait lets the team page load its data, so the returned screen text already
        // holds the page content.
        return start.step("wait 1000");
    }

    @Test
    public void theFavouritesListShowsTheSavedTeams() throws Exception {
        // Two saved ids give two rows, which the swipes below remove one at a time.
        try (Start start = favourites(101, 102)) {
            String screen = start.screen();
            // The screen text puts each team's name and its competition on consecutive lines, so
            // each pair is matched as one substring.
            assertTrue(screen, screen.contains("Ferencvaros\nNB I\n") && screen.contains("Ujpest\nNB I\n"));
            // A left swipe must remove the row from the list and from PrefService as well, leaving
            // exactly one saved id.
            screen = start.step("swipe Ujpest left");
            assertFalse(screen, screen.contains("Ujpest"));
            assertEquals(1, PrefService.instance().getCompetitorIds().size());
            start.step("swipe Ferencvaros left");
            // Once both rows are gone the list is empty and its Add favourite button must open the
            // search, which is checked through the search view's visibility.
            screen = start.step("tap Add favourite");
            assertEquals(View.VISIBLE, start.activity.findViewById(R.id.searchView).getVisibility());
        }
    }

    @Test
    public void theSearchFindsTeamsFromThreeLetters() throws Exception {
        try (Start start = favourites(101)) {
            // The first query has two letters, and the screen still shows the saved team, so no
            // search results replace the list yet.
            start.step("menu searchAction");
            start.step("type searchView ru");
            String screen = start.step("wait 800");
            assertTrue(screen, screen.contains("Ferencvaros\nNB I\n"));
            // The typed letter extends the query to three letters; now only matching players are
            // listed and the saved team is gone.
            start.step("type searchView i");
            screen = start.step("wait 800");
            assertTrue(screen, screen.contains("Tennis\nCarlos Ruiz\n") && screen.contains("Elena Ruiz") && !screen.contains("Ferencvaros"));
            // A further query that matches nothing must show the empty-list text.
            start.step("type searchView xyz");
            assertTrue(start.step("wait 800").contains("No favourites"));
            // Closing the search must bring the saved list back.
            start.step("tap Close search");
            assertTrue(start.step("wait 800").contains("Ferencvaros\nNB I\n"));
            start.step("menu searchAction");
            start.step("type searchView ferenc");
            start.pass(800);
            // A search hit for a team that is already saved shows the favourite icon in its row.
            assertEquals(View.VISIBLE, start.find("Ferencvaros").getRootView().findViewById(R.id.favoriteIconView).getVisibility());
        }
    }

    @Test
    public void aTeamPageAddsAndRemovesTheFavouriteUpToTheLimit() throws Exception {
        try (Start start = favourites()) {
            // Starts with nothing saved, so the first save on the team page adds the team.
            String screen = team(start, "ujp", "Ujpest");
            assertTrue(screen, screen.startsWith("[title] Ujpest\n") && screen.contains("Coach:\nBela Nagy\n"));
            // A soccer team page has three tabs; FavoritesRulesTest checks the same count through
            // the adapter.
            assertEquals(3, ((android.support.design.widget.TabLayout) start.activity.findViewById(R.id.tabLayoutView)).getTabCount());
            // Saving from the team page returns to Favourites with the team listed.
            screen = start.step("menu saveAction");
            assertTrue(screen, screen.startsWith("[title] Favourites") && screen.contains("Ujpest"));
            screen = start.step("tap Ujpest");
            // A second save on the same page removes the team and shows a removal message; the id
            // checked below is the one that was removed.
            start.step("menu saveAction");
            assertTrue(start.screen().contains("Removed from favourites"));
            assertFalse(PrefService.instance().isFavorite(102));
            // The wait lets the removal message disappear, so the later check that it is absent
            // only sees the result of the next save.
            start.step("wait 2500");
            // Ten saved ids reach the limit, so the next save is refused.
            for (int team = 1; team <= 10; team++) {
                PrefService.instance().toggleFavorite(team);
            }
            start.step("menu saveAction");
            // At the limit, saving shows a dialog instead of adding the team, and the team stays
            // unsaved.
            assertTrue(start.screen().contains("[dialog]\nFavourites\nYou can keep at most 10 favourites.\nOK"));
            assertFalse(start.screen().contains("Removed from favourites"));
            assertFalse(PrefService.instance().isFavorite(102));
        }
    }

    @Test
    public void theFixturesShowTheTeamsEventsByDate() throws Exception {
        try (Start start = favourites()) {
            String screen = team(start, "ferenc", "Ferencvaros");
            // The (?s) flag lets .* cross line breaks, so the pattern only checks that the four
            // matches appear in this order, each as home, away and two score lines.
            assertTrue(screen, screen.matches("(?s).*Ujpest\nFerencvaros\n1\n1\n.*Ferencvaros\nPaks\n3\n0\n.*Ferencvaros\nUjpest\n2\n1\n.*Chelsea\nFerencvaros\n.*"));
            // A team that plays no match with the opened team must not appear in its fixtures.
            assertFalse(screen, screen.contains("Debrecen"));
        }
    }

    @Test
    public void theSquadSortsByPositionGoalsAndAssists() throws Exception {
        try (Start start = favourites()) {
            team(start, "ferenc", "Ferencvaros");
            // The second tab is the squad; its default order groups goalkeepers first, then
            // defenders, midfielders and strikers.
            start.step("tab 2");
            String screen = start.step("wait 1000");
            assertTrue(screen, screen.matches("(?s).*Position\n1\nDenes Dibusz\nGoalkeeper\n.*Defender.*Midfielder.*Striker.*"));
            // The goals menu re-sorts the rows so the last number of each row falls, here 7, 4, 2.
            screen = start.step("menu squadGoalsAction");
            assertTrue(screen, screen.matches("(?s).*Goals\n10\nTamas Kiss\n7\n9\nLevente Szabo\n4\n8\nZsolt Nemeth\n2\n.*"));
            // The assists menu sorts the same way on assists, here 6 then 5.
            screen = start.step("menu squadAssistsAction");
            assertTrue(screen, screen.matches("(?s).*Assists\n8\nZsolt Nemeth\n6\n9\nLevente Szabo\n5\n.*"));
        }
    }

    @Test
    public void theTableTabShowsTheTablesThatHoldTheTeam() throws Exception {
        try (Start start = favourites()) {
            team(start, "debr", "Debrecen");
            // The third tab lists the tables that contain the team, with its rivals in them.
            start.step("tab 3");
            String screen = start.step("wait 1000");
            assertTrue(screen, screen.contains("Debrecen") && screen.contains("Paks"));
            // Going back returns to the search before the next team is opened.
            start.step("back");
            team(start, "bond", "Anna Bondar");
            // A single tennis player's page has two tabs, so its table tab is the second.
            assertEquals(2, ((android.support.design.widget.TabLayout) start.activity.findViewById(R.id.tabLayoutView)).getTabCount());
            start.step("tab 2");
            screen = start.step("wait 1000");
            assertTrue(screen, screen.contains("Elena Ruiz") && screen.contains("Anna Bondar"));
        }
    }

    @Test
    public void aPlayerPageShowsTheStatsOrSaysThereAreNone() throws Exception {
        try (Start start = favourites()) {
            team(start, "ferenc", "Ferencvaros");
            start.step("tab 2");
            // Lets the squad load so its row can be tapped by name.
            start.pass(1000);
            String screen = start.step("tap Tamas Kiss");
            // The player page title appears at once, while the statistics only arrive after the
            // wait.
            assertTrue(screen, screen.startsWith("[title] Player\n"));
            screen = start.step("wait 1000");
            assertTrue(screen, screen.contains("Tamas Kiss") && screen.contains("Season\nMatches\n15\nGoals\n7\n") && screen.contains("Cards"));
            start.step("back");
            // A player with no statistics shows a message instead of the stats block.
            assertTrue(start.step("tap Endre Botka").contains("No statistics"));
        }
    }
}
