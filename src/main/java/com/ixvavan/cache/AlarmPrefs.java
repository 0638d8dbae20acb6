/*
 * Keeps the user's per-event alarms and per-sport personal alarm type choices in memory, stores
 * both as JSON in SharedPreferences through LoganSquare, and publishes changes to RxJava
 * BehaviorSubjects and to a NotificationHub registration. The constructor loads both stores and
 * seeds the subjects, and registerFirebaseHub must have set the hub before channel updates can
 * reach it; until then updateNotificationService only logs. Toggle methods build a candidate Alarm
 * for an event, diff it against the stored alarm with extractAlarmForSubscribe and
 * extractAlarmForUnSubscribe, and pass the result to updateSaveNotify or updateAlarmsAndPusher.
 * Those apply it through updateAlarm and, only when something changed, re-register channels, save
 * and emit. A separate temp flow (setTempEvents, then modifyTempAlarms, then
 * saveTempAlarmAndUpdatePusher) applies one setup choice to a batch of events, and public methods
 * that change alarm state are synchronized on this instance.
 */
package com.ixvavan.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.ixvavan.Enums.AlarmSetupType;
import com.ixvavan.Enums.AlarmStateType;
import com.ixvavan.Enums.AlarmType;
import com.ixvavan.Enums.PusherActionType;
import com.ixvavan.Enums.SportType;
import com.ixvavan.FlavorConfig;
import com.ixvavan.R;
import com.ixvavan.model.Alarm;
import com.ixvavan.model.Event;
import com.ixvavan.model.SportPersonalAlarms;
import com.ixvavan.util.AlarmUtils;
import com.ixvavan.util.NotificationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.noties.debug.Debug;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class AlarmPrefs {

  /**
   * SharedPreferences keys under which the alarm list and the per-sport personal settings are
   * stored as JSON arrays.
   */
  private static final String KEY_ALARM_LIST = "alarmList";
  private static final String KEY_SPORT_PERSONAL_ALARMS_SET = "sportPersonalAlarmsSet";

  /**
   * App's preferences
   */
  private SharedPreferences prefs;

  /**
   * Set of all {@link Alarm}s
   */
  private Set<Alarm> alarmSet;

  /**
   * Map of personal {@link Alarm}s settings for {@link SportType}s
   */
  private Map<SportType, Set<AlarmType>> personalAlarmsMap;

  /**
   * Emits the current list of {@link Alarm}s
   */
  private BehaviorSubject<List<Alarm>> alarmListSubject;

  /**
   * Info about the type of current selected alarm setup type for {@link Event} list.
   * Should be one of {@link AlarmSetupType}
   */
  private AlarmSetupType alarmSetupType;

  /**
   * Emits the current {@link AlarmSetupType}
   */
  private BehaviorSubject<AlarmSetupType> alarmSetupTypeSubject;

  /**
   * Emits the map of personal {@link Alarm}s settings for {@link SportType}s
   */
  private BehaviorSubject<Map<SportType, Set<AlarmType>>> personalAlarmsSubject;

  /**
   * Variable holding temporary list of {@link Event}s for which you can set {@link Alarm}s
   */
  private Set<Event> eventTempSet;

  /**
   * Variable holding information if there is at least one event from temporary Event list
   * that can have alarms setup(√ check {@link AlarmStateType#DISABLED_ON})
   * <p>
   * For example if all events have setup alarms that cannot be modified User
   * will not be able to modify them.
   */
  private boolean canModifyAlarmTempList;

  /**
   * Instance of {@link NotificationHub}
   */
  private NotificationHub hub;

  /**
   * Current project country/locale name
   */
  private String locale;

  /**
   * Current Firebase token
   */
  private String firebaseToken;

  /**
   * Loading must come before the subjects are created, because each BehaviorSubject is seeded with
   * the loaded data and replays it to every new subscriber.
   */
  AlarmPrefs(SharedPreferences prefs, Context context) {
    this.prefs = prefs;
    this.locale = context.getString(R.string.locale_name);

    // load data
    loadAlarmListFromPrefs();
    loadPersonalAlarmsFromPrefs();

    alarmListSubject = BehaviorSubject.create(alarmList());
    personalAlarmsSubject = BehaviorSubject.create(personalAlarmsMap);

    alarmSetupType = AlarmSetupType.NONE;
    alarmSetupTypeSubject = BehaviorSubject.create(alarmSetupType);
    eventTempSet = new HashSet<>();
    canModifyAlarmTempList = false;
  }

  /**
   * Does nothing when Firebase has no token yet, leaving hub null so later channel updates are
   * only logged. The hub is built and registered on the io scheduler; the subscriber runs there
   * too, as no observeOn is applied.
   */
  public synchronized void registerFirebaseHub(Context context) {
    firebaseToken = FirebaseInstanceId.getInstance().getToken();
    Debug.d("Firebase token: %s", firebaseToken);

    if (firebaseToken != null) {
      Observable.defer(() -> {
        try {
          NotificationHub hub1 = null;
          // STAGING and PRODUCTION read the same hub name and connection string resources, while
          // LOCAL and TESTING read the test ones.
          switch (FlavorConfig.instance().environmentType()) {
            case STAGING:
              hub1 = new NotificationHub(
                  context.getString(R.string.firebase_hub),
                  context.getString(R.string.firebase_connection_string),
                  context);
              break;
            case LOCAL:
              hub1 = new NotificationHub(
                  context.getString(R.string.firebase_hub_test),
                  context.getString(R.string.firebase_connection_string_test),
                  context);
              break;
            case TESTING:
              hub1 = new NotificationHub(
                  context.getString(R.string.firebase_hub_test),
                  context.getString(R.string.firebase_connection_string_test),
                  context);
              break;
            case PRODUCTION:
              hub1 = new NotificationHub(
                  context.getString(R.string.firebase_hub),
                  context.getString(R.string.firebase_connection_string),
                  context);
              break;
          }

          // initial registration
          String channels = NotificationUtils.createChannelsCsv(
              context.getString(R.string.locale_name),
              alarmList());

          // The first registration already carries the channels for every alarm loaded from prefs,
          // so alarms survive a restart without being re-toggled.
          String mRegistrationId = hub1.register(firebaseToken, channels).getRegistrationId();
          Debug.d("Initial channels registration id: %s", mRegistrationId);
          Debug.d("Initial channels set: %s", channels);

          return Observable.just(hub1);
        } catch (Exception e) {
          Debug.e(e);
          // Any registration failure is logged and emitted as null, which the subscriber stores,
          // so hub ends up null just as when no token exists.
          return Observable.just(null);
        }
      }).subscribeOn(Schedulers.io())
          .subscribe(hub1 -> {
                this.hub = hub1;
                Debug.d("Notification hub initialized: %b", this.hub != null);
              },
              e -> Debug.e(e)
          );
    }
  }

  // --------------------------------------------------------------------------------------------
  // MAIN CRUD METHODS
  // --------------------------------------------------------------------------------------------

  public synchronized void toggleAlarm(Event event, AlarmType alarmType) {
    // A single type is either stored for the event or not, so exactly one of the two extracted
    // alarms is non-empty. For example, with stored types {A} and alarmType B, subscribe gets {B}
    // and unsubscribe gets {}.
    Alarm newAlarm = new Alarm(event);
    newAlarm.alarmTypeSet.add(alarmType);

    Alarm subscribeAlarm = extractAlarmForSubscribe(newAlarm);
    Alarm unsubscribeAlarm = extractAlarmForUnSubscribe(newAlarm);

    updateSaveNotify(subscribeAlarm, unsubscribeAlarm);
  }

  /**
   * Fills in whichever of the sport's flavor alarm types are missing, and clears the event's alarm
   * only when all of them are already set. For example, with types {A,B,C} and stored {A}, it
   * subscribes {B,C}; with stored {A,B,C}, subscribe is empty, so all three are unsubscribed.
   */
  public synchronized void toggleAlarms(Event event) {
    Alarm newAlarm = new Alarm(event);
    newAlarm.alarmTypeSet.addAll(FlavorConfig.instance().alarmTypeList(event.sportType));

    Alarm subscribeAlarm = extractAlarmForSubscribe(newAlarm);
    Alarm unsubscribeAlarm = null;
    if (subscribeAlarm.alarmTypeSet.isEmpty()) {
      unsubscribeAlarm = extractAlarmForUnSubscribe(newAlarm);
    }

    updateSaveNotify(subscribeAlarm, unsubscribeAlarm);
  }

  /**
   * Unsubscribes every flavor type the event currently has; an event with no stored alarm gives an
   * empty set, and nothing is saved or emitted.
   */
  public synchronized void removeAlarm(Event event) {
    Alarm newAlarm = new Alarm(event);
    newAlarm.alarmTypeSet.addAll(FlavorConfig.instance().alarmTypeList(event.sportType));

    Alarm unsubscribeAlarm = extractAlarmForUnSubscribe(newAlarm);
    updateSaveNotify(null, unsubscribeAlarm);
  }

  /**
   * Outdated alarms are taken out of alarmSet first, so updateAlarm finds no match and leaves the
   * set alone. The non-empty list still marks a change, which triggers re-registration, saving and
   * emission of the reduced list, provided at least one outdated alarm has a non-empty type set.
   */
  public synchronized void removeOutdatedAlarms() {
    List<Alarm> tempList = new ArrayList<>();
    for (Alarm alarm : alarmSet) {
      if (AlarmUtils.isAlarmOutdated(alarm)) {
        tempList.add(alarm);
      }
    }
    alarmSet.removeAll(tempList);
    updateAlarmsAndPusher(new ArrayList<>(0), tempList);
  }

  public synchronized void removeAllAlarms() {
    // unsubscribe
    List<Alarm> unsubscribeAlarmList = new ArrayList<>();
    for (Alarm alarm : alarmSet) {
      // Each extracted alarm keeps all the stored types, so updateAlarm removes the whole entry;
      // clear then drops any entries the loop skipped, such as ones whose type set was empty.
      unsubscribeAlarmList.add(extractAlarmForUnSubscribe(alarm));
    }
    updateAlarmsAndPusher(new ArrayList<>(0), unsubscribeAlarmList);
    alarmSet.clear();
  }

  // --------------------------------------------------------------------------------------------
  // QUICK ALARM SETUP
  // --------------------------------------------------------------------------------------------

  public synchronized void toggleQuickAlarms(Event event) {
    // Any stored alarm for the event counts as on: all flavor types are removed. Otherwise only
    // the sport's personal types are added.
    Alarm currentAlarm = new Alarm(event);
    if (alarmSet.contains(currentAlarm)) {
      // unsubscribe
      currentAlarm.alarmTypeSet.addAll(FlavorConfig.instance().alarmTypeList(event.sportType));
      Alarm unsubscribeAlarm = extractAlarmForUnSubscribe(currentAlarm);
      updateSaveNotify(null, unsubscribeAlarm);
    } else {
      // subscribe
      currentAlarm.alarmTypeSet.addAll(personalAlarmsMap.get(event.sportType));
      Alarm subscribeAlarm = extractAlarmForSubscribe(currentAlarm);
      updateSaveNotify(subscribeAlarm, null);
    }
  }

  // Subscribe/Unsubscribe PERSONAL Alarms
  public synchronized void togglePersonalAlarms(Event event) {
    // subscribe
    Alarm newAlarm = new Alarm(event);
    // Example with flavor types {A,B,C} and personal {A,B}: stored {A,C} becomes {A,B}; stored
    // {A,B,C} becomes {A,B} by dropping C; stored exactly {A,B} hits the fallback below and is
    // removed.
    newAlarm.alarmTypeSet.addAll(personalAlarmsMap.get(event.sportType));

    // unsubscribe
    Alarm unsubscribeNonPersonalAlarm = new Alarm(event);
    unsubscribeNonPersonalAlarm.alarmTypeSet.addAll(
        FlavorConfig.instance().alarmTypeList(event.sportType));
    unsubscribeNonPersonalAlarm.alarmTypeSet.removeAll(
        personalAlarmsMap.get(event.sportType));

    // compute
    Alarm subscribeAlarm = extractAlarmForSubscribe(newAlarm);
    Alarm unsubscribeAlarm = extractAlarmForUnSubscribe(unsubscribeNonPersonalAlarm);

    // when exactly the personal alarms are already set, unsubscribe them
    if (subscribeAlarm.alarmTypeSet.isEmpty() && unsubscribeAlarm.alarmTypeSet.isEmpty()) {
      unsubscribeAlarm = extractAlarmForUnSubscribe(newAlarm);
    }

    updateSaveNotify(subscribeAlarm, unsubscribeAlarm);
  }

  // toggle alarm type in the personal settings of a sport
  public synchronized void togglePersonalAlarm(AlarmType alarmType, SportType sportType) {
    // Set.add returns false when the type is already present, which is used as the signal to
    // remove it, so one call flips the type's membership.
    Set<AlarmType> alarmTypeSet = personalAlarmsMap.get(sportType);
    boolean isAdded = alarmTypeSet.add(alarmType);
    if (!isAdded) {
      alarmTypeSet.remove(alarmType);
    }

    // update state
    personalAlarmsMap.put(sportType, alarmTypeSet);
    personalAlarmsSubject.onNext(personalAlarmsMap);

    // save prefs
    savePersonalAlarmsToPrefs();
  }

  // --------------------------------------------------------------------------------------------
  // ALARM MODIFICATION FOR MULTIPLE EVENTS
  // --------------------------------------------------------------------------------------------

  public synchronized void setTempEvents(List<Event> eventList) {
    // canModifyAlarmTempList becomes true if at least one event's alarms can still be changed; an
    // empty list leaves it false.
    eventTempSet.clear();
    eventTempSet.addAll(eventList);

    canModifyAlarmTempList = false;

    for (Event event : eventList) {
      if (AlarmUtils.canChangeEventAlarms(event)) {
        canModifyAlarmTempList = true;
        break;
      }
    }
  }

  /**
   * Only records and emits the choice; nothing is applied until saveTempAlarmAndUpdatePusher runs.
   */
  public synchronized void modifyTempAlarms(AlarmSetupType alarmSetupType) {
    this.alarmSetupType = alarmSetupType;
    alarmSetupTypeSubject.onNext(alarmSetupType);
  }

  public synchronized void saveTempAlarmAndUpdatePusher() {

    List<Alarm> subscribeAlarmList = new ArrayList<>();
    List<Alarm> unsubscribeAlarmList = new ArrayList<>();

    Alarm newAlarm;

    // Events whose alarms can no longer be changed are skipped. NONE unsubscribes the event's
    // whole stored alarm, PERSONAL only adds the personal types that are missing (other stored
    // types stay), and any other setup type changes nothing.
    for (Event event : eventTempSet) {
      if (AlarmUtils.canChangeEventAlarms(event)) {
        newAlarm = new Alarm(event);
        int alarmIndex = alarmList().indexOf(newAlarm);

        switch (alarmSetupType) {
          case NONE:
            if (alarmIndex > -1) {
              unsubscribeAlarmList.add(alarmList().get(alarmIndex));
            }
            break;
          case PERSONAL:
            newAlarm.alarmTypeSet.addAll(personalAlarmsMap.get(event.sportType));
            Alarm subscribeAlarm = extractAlarmForSubscribe(newAlarm);
            subscribeAlarmList.add(subscribeAlarm);
            break;
          default:
            break;
        }
      }
    }

    updateAlarmsAndPusher(subscribeAlarmList, unsubscribeAlarmList);

    // Afterwards the batch is cleared and the setup type is reset to NONE and emitted, so calling
    // this again without modifyTempAlarms unsubscribes every changeable event in a new temp set
    // that has an alarm.
    eventTempSet.clear();
    alarmSetupType = AlarmSetupType.NONE;
    alarmSetupTypeSubject.onNext(alarmSetupType);
  }

  // --------------------------------------------------------------------------------------------
  // HELPER METHODS
  // --------------------------------------------------------------------------------------------

  public AlarmStateType findAlarmState(Event event) {

    // bailout when event is null
    // we should not get here in normal situations
    if (event == null) {
      return AlarmStateType.DISABLED;
    }

    // get current alarm
    boolean isExistingAlarm;
    // Existence is checked with a fresh Alarm built from the event, so membership depends on Alarm
    // equality rather than on which alarm types are stored.
    Alarm currentAlarm = new Alarm(event);
    isExistingAlarm = alarmSet.contains(currentAlarm);

    // if the event's alarms can still be changed
    if (AlarmUtils.canChangeEventAlarms(event)) {
      // Changeable events map to ON or OFF; locked events map to DISABLED_ON when an alarm exists
      // and DISABLED otherwise.
      return isExistingAlarm ? AlarmStateType.ON : AlarmStateType.OFF;
    }

    // otherwise disable the icon !
    return isExistingAlarm ? AlarmStateType.DISABLED_ON : AlarmStateType.DISABLED;
  }

  public List<Alarm> alarmList() {
    // Returns a new list each call, but its elements are the same Alarm objects held in alarmSet,
    // so changing an element's alarmTypeSet changes the stored alarm.
    return new ArrayList<>(alarmSet);
  }

  public Observable<List<Alarm>> alarmListObservable() {
    return alarmListSubject;
  }

  public Set<AlarmType> personalAlarmSet(SportType sportType) {
    return personalAlarmsMap.get(sportType);
  }

  public Observable<Map<SportType, Set<AlarmType>>> personalAlarmsObservable() {
    return personalAlarmsSubject;
  }

  public boolean canModifyAlarmTempList() {
    return canModifyAlarmTempList;
  }

  public Observable<AlarmSetupType> alarmSetupTypeObservable() {
    return alarmSetupTypeSubject;
  }

  public AlarmSetupType getAlarmSetupType() {
    return alarmSetupType;
  }

  /**
   * Completes all three subjects; subscribers receive no further values after this.
   */
  void finish() {
    alarmListSubject.onCompleted();
    personalAlarmsSubject.onCompleted();
    alarmSetupTypeSubject.onCompleted();
  }

  // --------------------------------------------------------------------------------------------
  // PRIVATE METHODS
  // --------------------------------------------------------------------------------------------

  private void updateAlarmsAndPusher(
      List<Alarm> subscribeAlarmList,
      List<Alarm> unsubscribeAlarmList) {

    // if any alarmSet has been modified
    boolean hasBeenModified = false;

    // subscribe alarmSet
    for (Alarm alarm : subscribeAlarmList) {
      // Null or empty alarms are skipped and do not count as a change. All subscriptions are
      // applied before any unsubscription.
      if (alarm != null && !alarm.alarmTypeSet.isEmpty()) {
        updateAlarm(alarm, PusherActionType.SUBSCRIBE);
        hasBeenModified = true;
      }
    }

    // unsubscribe alarmSet
    for (Alarm alarm : unsubscribeAlarmList) {
      if (alarm != null && !alarm.alarmTypeSet.isEmpty()) {
        updateAlarm(alarm, PusherActionType.UNSUBSCRIBE);
        hasBeenModified = true;
      }
    }

    // Re-registration, saving and emission happen once per batch, and only when at least one alarm
    // was applied.
    if (hasBeenModified) {
      updateNotificationService();
      saveAlarmListToPrefs();   // save alarmSet
      alarmListSubject.onNext(alarmList());
    }
  }

  // called to add/modify/remove alarm to/from current alarm list
  private void updateAlarm(Alarm newAlarm, PusherActionType pusherActionType) {

    // Lookup uses indexOf on a fresh list, so it finds the stored alarm equal to newAlarm by
    // Alarm.equals.
    int alarmIndex = alarmList().indexOf(newAlarm);
    Alarm currentAlarm;

    switch (pusherActionType) {
      case SUBSCRIBE:

        // simply add item
        if (alarmIndex == -1) {
          alarmSet.add(newAlarm);
        } else {
          currentAlarm = alarmList().get(alarmIndex);
          // currentAlarm is the stored object, so its types are merged in place; removing the
          // equal entry and adding currentAlarm back leaves a single entry for the event.
          currentAlarm.alarmTypeSet.addAll(newAlarm.alarmTypeSet);

          // update
          alarmSet.remove(newAlarm);
          alarmSet.add(currentAlarm);
        }

        break;

      case UNSUBSCRIBE:

        // remove the given alarm types
        if (alarmIndex > -1) {
          currentAlarm = alarmList().get(alarmIndex);
          // After the types are removed, the entry is dropped and only put back when types remain;
          // for example, stored {A,B} minus {A,B} removes the alarm entirely.
          currentAlarm.alarmTypeSet.removeAll(newAlarm.alarmTypeSet);

          // removes the alarm from list
          alarmSet.remove(newAlarm);

          // add if there are still some subscriptions
          if (!currentAlarm.alarmTypeSet.isEmpty()) {
            alarmSet.add(currentAlarm);
          }
        }

        break;
    }
  }

  /**
   * Subscribe to all items from the param {@code newAlarm} that
   * is possible regarding current subscription's set
   */
  private Alarm extractAlarmForSubscribe(Alarm newAlarm) {
    // Result is the requested types minus those already stored for the same event. For example,
    // requested {A,B} with stored {B} gives {A}; with nothing stored it stays {A,B}.
    Alarm subscribeAlarm = new Alarm(newAlarm);

    // if there is some alarmSet  WITH THE SAME ID, remove them and
    // return only these that can be subscribed (nothing is already subscribed)
    int alarmIndex = alarmList().indexOf(subscribeAlarm);
    if (alarmIndex > -1) {
      Set<AlarmType> tempSet = alarmList().get(alarmIndex).alarmTypeSet;
      subscribeAlarm.alarmTypeSet.removeAll(tempSet);
    }

    return subscribeAlarm;
  }

  /**
   * Unsubscribe from all items from the param {@code newAlarm}
   * that can be unsubscribed (exists in current subscription set)
   */
  private Alarm extractAlarmForUnSubscribe(Alarm newAlarm) {
    // Result is the requested types that are actually stored for the same event. For example,
    // requested {A,B} with stored {B,C} gives {B}; with nothing stored it is empty, so callers
    // skip it.
    Alarm unsubscribeAlarm = new Alarm(newAlarm);

    // if there is some alarmSet  WITH THE SAME ID, keep only
    // these that are already subscribed, otherwise nothing
    int alarmIndex = alarmList().indexOf(unsubscribeAlarm);

    if (alarmIndex > -1) {
      Set<AlarmType> tempSet = alarmList().get(alarmIndex).alarmTypeSet;
      unsubscribeAlarm.alarmTypeSet.retainAll(tempSet);
    } else {
      unsubscribeAlarm.alarmTypeSet.clear();
    }

    return unsubscribeAlarm;
  }

  /**
   * Single-alarm counterpart of updateAlarmsAndPusher: null or empty arguments are ignored,
   * subscribe is applied before unsubscribe, and save, re-registration and emission run only when
   * something was applied.
   */
  private void updateSaveNotify(Alarm subscribeAlarm, Alarm unsubscribeAlarm) {
    // if any alarmSet has been modified
    boolean hasBeenModified = false;

    if (subscribeAlarm != null && !subscribeAlarm.alarmTypeSet.isEmpty()) {
      updateAlarm(subscribeAlarm, PusherActionType.SUBSCRIBE);
      hasBeenModified = true;
    }

    if (unsubscribeAlarm != null && !unsubscribeAlarm.alarmTypeSet.isEmpty()) {
      updateAlarm(unsubscribeAlarm, PusherActionType.UNSUBSCRIBE);
      hasBeenModified = true;
    }

    if (hasBeenModified) {
      updateNotificationService();
      saveAlarmListToPrefs();   // save alarmSet
      alarmListSubject.onNext(alarmList());
    }
  }

  private void loadAlarmListFromPrefs() {
    // A missing key parses the "[]" default into an empty set, and a parse failure also yields an
    // empty set, so alarmSet is never null after loading.
    try {
      alarmSet = new HashSet<>(LoganSquare.parseList(
          prefs.getString(KEY_ALARM_LIST, "[]"), Alarm.class));
    } catch (IOException | ClassCastException e) {
      alarmSet = new HashSet<>();
      Debug.e(e);
    }
  }

  private void loadPersonalAlarmsFromPrefs() {

    personalAlarmsMap = new HashMap<>();

    String personalAlarmsJson = prefs.getString(KEY_SPORT_PERSONAL_ALARMS_SET, "[]");
    Set<SportPersonalAlarms> personalAlarmsSet = null;
    try {
      personalAlarmsSet = new HashSet<>(LoganSquare.parseList(
          personalAlarmsJson, SportPersonalAlarms.class));

      // extract data from saved settings
      for (SportPersonalAlarms sportPersonalAlarms : personalAlarmsSet) {
        // Saved entries win over flavor defaults, including sports whose saved type set is empty,
        // and sports not in the flavor's sport list are kept as loaded.
        personalAlarmsMap.put(sportPersonalAlarms.sportType, sportPersonalAlarms.alarmTypeSet);
      }
    } catch (IOException e) {
      Debug.e(e);
    }

    // create initial data, when there was nothing saved
    for (SportType sportType : FlavorConfig.instance().sportTypeList()) {
      if (personalAlarmsMap.get(sportType) == null) {
        personalAlarmsMap.put(sportType,
            new HashSet<>(FlavorConfig.instance().personalAlarmTypeList(sportType)));
      }
    }
  }

  private void savePersonalAlarmsToPrefs() {
    List<SportPersonalAlarms> personalAlarmsList = new ArrayList<>();

    SportPersonalAlarms personalAlarms;
    // Every sport in the map is written, each with its current types copied into a new
    // SportPersonalAlarms entry.
    for (SportType sportType : personalAlarmsMap.keySet()) {
      personalAlarms = new SportPersonalAlarms(sportType);
      personalAlarms.alarmTypeSet.addAll(personalAlarmsMap.get(sportType));
      personalAlarmsList.add(personalAlarms);
    }

    try {
      // apply updates the in-memory prefs at once and writes to disk asynchronously; a
      // serialization failure is only logged and leaves the old JSON in place.
      prefs.edit()
          .putString(KEY_SPORT_PERSONAL_ALARMS_SET,
              LoganSquare.serialize(personalAlarmsList, SportPersonalAlarms.class))
          .apply();
    } catch (IOException e) {
      Debug.e(e);
    }
  }

  private void saveAlarmListToPrefs() {
    try {
      // The whole current alarm list is written each time, replacing the previously stored JSON.
      prefs.edit()
          .putString(KEY_ALARM_LIST,
              LoganSquare.serialize(alarmList(), Alarm.class))
          .apply();
    } catch (IOException e) {
      Debug.e(e);
    }
  }

  private void updateNotificationService() {
    List<Alarm> alarmSnapshot = alarmList();
    Observable.defer(() -> {
      // Without a hub the update is dropped and reported as false; a later change re-sends all
      // channels, so nothing builds up.
      if (hub == null) {
        Debug.e("Notification hub not initialized!");
        return Observable.just(false);
      }
      try {
        String channels = NotificationUtils.createChannelsCsv(
            locale, alarmSnapshot);
        // Every call re-registers the full channel list built from all current alarms, not just
        // the change. alarmList is copied on the calling thread before switching to io.
        String result = hub.register(firebaseToken, channels).getRegistrationId();

        Debug.d("Channels set: %s", channels);
        Debug.d("Registration id: %s", result);

        return Observable.just(true);
      } catch (Exception e) {
        // Registration errors are turned into a false status instead of an error, so the error
        // handler below sees only failures outside this block.
        return Observable.just(false);
      }
    }).subscribeOn(Schedulers.io())
        .subscribe(aBoolean -> {
              Debug.d("Channels set status: %b", aBoolean);
            },
            e -> {
              Debug.e(e);
            }
        );
  }
}
