/*
 * Builds notification channel names as "prefix_type_eventId", one for each alarm type of each
 * alarm, and joins them after the flavor's default channels into one comma-separated string.
 */
package com.ixvavan.util;

import android.text.TextUtils;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.model.Alarm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NotificationUtils {

    /**
     * Output order follows the set's iteration order; prefix "p", type prefix "g" and event 42
     * give "p_g_42".
     */
    public static List<String> createChannelList(String channelNavPrefix, Long eventId, Set<Enums.AlarmType> alarmTypeSet) {
        List<String> channelList = new ArrayList<>();
        for (Enums.AlarmType alarmType : alarmTypeSet) {
            channelList.add(String.format("%s_%s_%d", channelNavPrefix, alarmType.channelPrefix(), eventId));
        }

        return channelList;
    }

    public static String createChannelsCsv(String channelNavPrefix, List<Alarm> alarmList) {
        List<String> allChannelList = new ArrayList<>();
        allChannelList.addAll(FlavorConfig.instance().defaultNotificationsChannelList());

        // Duplicates are kept, and an empty alarm list yields only the default channels.
        for (Alarm alarm : alarmList) {
            allChannelList.addAll(createChannelList(channelNavPrefix, alarm.eventId, alarm.alarmTypeSet));
        }

        return TextUtils.join(",", allChannelList);
    }


}
