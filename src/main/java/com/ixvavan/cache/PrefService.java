/*
 * Wraps the app's default SharedPreferences as a singleton that init builds and instance returns;
 * instance gives null until init has run. Favorite competitor IDs and pinned tournament IDs are
 * loaded once into memory in the constructor and written back as JSON lists after every change.
 * Credentials, last username, analytics consent flags and the ticket alarm info flag are read and
 * written straight through prefs. Pin toggles are also pushed to a subject, and finish completes
 * that subject and finishes the sub-prefs.
 */
package com.ixvavan.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.model.UserCredentials;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Saves data through SharedPreferences.
 */
public class PrefService {
    /**
     * Set only by init; each init call replaces it with a fresh instance that reloads both lists
     * from prefs.
     */
    private static PrefService prefService;

    private static final String KEY_FAVORITES_LIST = "favoritesList";
    private static final String KEY_TOURNAMENT_LIST = "pinnedTournamentIdSet";
    private static final String KEY_USER_CREDENTIALS = "userCredentials";
    private static final String KEY_USERNAME_HISTORY = "usernameHistory";
    private static final String KEY_GOOGLE_ANALYTICS_ALLOWED = "googleAnalyticsAllowed";
    private static final String KEY_GOOGLE_ANALYTICS_DIALOG_ACTION_TAKEN = "googleAnalyticsDialogActionTaken";
    private static final String KEY_TICKET_ALARMS_INFO = "ticketAlarmsInfo";

    private SharedPreferences prefs;

    /**
     * In-memory favorites in insertion order, saved as a JSON array under KEY_FAVORITES_LIST after
     * every toggle or clear.
     */
    private ArrayList<Integer> favoriteCompetitorIdList;
    /**
     * A HashSet, so stored order is not kept; getPinnedTournamentIdList hands out copies.
     */
    private Set<Integer> pinnedTournamentIdSet;
    /**
     * Subscribers only receive toggles made after they subscribe; nothing is replayed.
     */
    private PublishSubject<Pair<Integer, Boolean>> pinnedTournamentStateSubject;

    // sub prefs
    private AlarmPrefs alarmPrefs;
    private BettingPrefs bettingPrefs;


    /**
     * prefs must be assigned before the two load calls because both read from it.
     */
    private PrefService(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        loadFavoritesFromPrefs();
        loadTournamentsFromPrefs();

        this.alarmPrefs = new AlarmPrefs(this.prefs, context);
        this.bettingPrefs = new BettingPrefs(this.prefs);

        this.pinnedTournamentStateSubject = PublishSubject.create();
    }

    public static void init(Context context) {
        prefService = new PrefService(context);
    }

    public static PrefService instance() {
        return prefService;
    }

    public AlarmPrefs alarmPrefs() {
        return this.alarmPrefs;
    }

    public BettingPrefs bettingPrefs() {
        return this.bettingPrefs;
    }

    // *** FAVORITES ***********************************************************
    public Boolean isFavorite(Integer competitorId) {
        return favoriteCompetitorIdList.contains(competitorId);
    }

    public void toggleFavorite(Integer competitorId) {
        // competitorId is an Integer, so this calls remove(Object) and removes the value rather
        // than an index; if it was absent it is appended. Example: [5, 9] toggled with 9 gives
        // [5], toggled with 7 gives [5, 7].
        if (!favoriteCompetitorIdList.remove(competitorId)) {
            favoriteCompetitorIdList.add(competitorId);
        }
        saveFavoritesListToPrefs();
    }

    public void clearFavorites() {
        favoriteCompetitorIdList.clear();
        saveFavoritesListToPrefs();
    }

    /**
     * Returns the live list, so a caller's changes alter in-memory state without being saved.
     */
    public List<Integer> getCompetitorIds() {
        return favoriteCompetitorIdList;
    }

    public boolean favoriteLimitReached() {
        // Uses >=, so with a flavor maximum of 10 and 10 favorites this is true; toggleFavorite
        // does not check it itself.
        return favoriteCompetitorIdList.size() >= FlavorConfig.instance().maxFavoriteCount();
    }

    private void loadFavoritesFromPrefs() {
        // The list is created before parsing, so a parse failure leaves it empty; a missing key
        // parses the "[]" default to an empty list.
        favoriteCompetitorIdList = new ArrayList<Integer>();
        try {
            favoriteCompetitorIdList.addAll(LoganSquare.parseList(prefs.getString(KEY_FAVORITES_LIST, "[]"), Integer.class));
        } catch (IOException | ClassCastException e) {
            Debug.e(e);
        }
    }

    private void saveFavoritesListToPrefs() {
        try {
            // apply writes in the background; if serializing fails, the stored value stays
            // unchanged.
            prefs.edit().putString(KEY_FAVORITES_LIST, LoganSquare.serialize(favoriteCompetitorIdList, Integer.class)).apply();
        } catch (IOException e) {
            Debug.e(e);
        }
    }

    // *** USER CREDENTIALS ****************************************************
    public void storeUserCredentials(String username, UserCredentials credentials) {
        try {
            // Stamps the login time onto the caller's object before it is serialized.
            credentials.loginTimestamp = System.currentTimeMillis();
            // Serializing happens before anything is put, so if it throws, neither the credentials
            // nor the username are written.
            prefs.edit().putString(KEY_USER_CREDENTIALS, LoganSquare.serialize(credentials)).apply();
            prefs.edit().putString(KEY_USERNAME_HISTORY, username).apply();
        } catch (IOException e) {
            Debug.e(e);
        }
    }

    public UserCredentials getUserCredentials() {
        try {
            // Any exception while reading or parsing is logged and null is returned.
            return LoganSquare.parse(prefs.getString(KEY_USER_CREDENTIALS, null), UserCredentials.class);
        } catch (Exception e) {
            Debug.e(e);
            return null;
        }
    }

    public String getLastUsername() {
        try {
            return prefs.getString(KEY_USERNAME_HISTORY, null);
        } catch (Exception e) {
            Debug.e(e);
            return null;
        }
    }

    public boolean isUserLoggedIn() {
        // Checks only that the key exists, so this can be true while getUserCredentials returns
        // null for an unparseable entry.
        return prefs.contains(KEY_USER_CREDENTIALS);
    }

    public void logoutUser() {
        if (prefs != null) {
            // Only the credentials are removed; the username stays, so getLastUsername still
            // returns it after logout.
            prefs.edit().remove(PrefService.KEY_USER_CREDENTIALS).apply();
        }
    }

    // *** GOOGLE ANALYTICS USAGE **********************************************
    public void setGoogleAnalyticsAllowed(boolean isAllowed) {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_GOOGLE_ANALYTICS_ALLOWED, isAllowed).apply();
        }
    }

    /**
     * We store whether the user has interacted with the actual dialog to confirm
     * or deny sending Google Analytics statistics data.
     */
    public void setGoogleAnalyticsDialogActionTaken() {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_GOOGLE_ANALYTICS_DIALOG_ACTION_TAKEN, true).apply();
        }
    }

    public boolean isGoogleAnalyticsAllowed() {
        // False until setGoogleAnalyticsAllowed has stored a value.
        return prefs.getBoolean(KEY_GOOGLE_ANALYTICS_ALLOWED, false);
    }

    public boolean isGoogleAnalyticsDialogActionTaken() {
        return prefs.getBoolean(KEY_GOOGLE_ANALYTICS_DIALOG_ACTION_TAKEN, false);
    }

    // *** TOURNAMENT PINNING **************************************************

    /**
     * @return whether the tournament state is now pinned or not
     */
    public boolean togglePinnedTournament(Integer tournamentId) {
        // isPinned is the state before the toggle. Example: set {3}, toggling 3 removes it,
        // isPinned is true, (3, false) is emitted and false returned.
        boolean isPinned = pinnedTournamentIdSet.remove(tournamentId);
        if (!isPinned) {
            pinnedTournamentIdSet.add(tournamentId);
        }

        // The new set is saved before subscribers are told about the change.
        saveTournamentListToPrefs();
        pinnedTournamentStateSubject.onNext(new Pair<>(tournamentId, !isPinned));

        return !isPinned;
    }

    public List<Integer> getPinnedTournamentIdList() {
        // Copying keeps callers from changing the set; element order follows the HashSet and is
        // unspecified.
        return new ArrayList<Integer>(pinnedTournamentIdSet);
    }


    public Observable<Pair<Integer, Boolean>> pinnedTournamentStateObservable() {
        return pinnedTournamentStateSubject;
    }

    private void loadTournamentsFromPrefs() {
        pinnedTournamentIdSet = new HashSet<>();
        // The saved pins are loaded only when the flavor has expandable tournaments; otherwise the
        // set starts empty, and a later toggle overwrites the stored list.
        if (FlavorConfig.instance().uiFeatureList().contains(Enums.UIFeature.EVENT_LIST_EXPANDABLE_TOURNAMENTS)) {
            try {
                pinnedTournamentIdSet.addAll(LoganSquare.parseList(prefs.getString(KEY_TOURNAMENT_LIST, "[]"), Integer.class));
            } catch (IOException e) {
                Debug.e(e);
            }
        }
    }

    private void saveTournamentListToPrefs() {
        try {
            prefs.edit().putString(KEY_TOURNAMENT_LIST, LoganSquare.serialize(getPinnedTournamentIdList(), Integer.class)).apply();
        } catch (IOException e) {
            Debug.e(e);
        }
    }

    // *** UTILS ***************************************************************

    /**
     * Return whether ticket alarm setup info dialog should be shown again the next
     * time the user creates a ticket alarm.
     * @return true by default - if the user dismissed the dialog set to false
     * @see #setShowTicketAlarmInfo(boolean)
     */
    public boolean canShowTicketAlarmInfo() {
        // Defaults to true, so the dialog shows until false is stored.
        return prefs.getBoolean(KEY_TICKET_ALARMS_INFO, true);
    }

    /**
     * Store whether the ticket alarm setup info dialog should be shown again for the user.
     * @param doShow - false if the dialog should not be shown again
     * @see #canShowTicketAlarmInfo()
     */
    public void setShowTicketAlarmInfo(boolean doShow) {
        prefs.edit().putBoolean(KEY_TICKET_ALARMS_INFO, doShow).apply();
    }

    /**
     * Finishes the sub prefs and completes the pinned tournament state subject.
     */
    public void finish() {
        // Sub-prefs are finished first, then the subject is completed, after which no further pin
        // events reach subscribers.
        this.alarmPrefs.finish();
        this.bettingPrefs.finish();

        this.pinnedTournamentStateSubject.onCompleted();
    }
}
