/*
 * Binds the drawer and option rows that have an icon and a title. One overload handles sport
 * entries, which either switch the sport of the event list or open that sport's personal alarms.
 * Another handles drawer menu entries, and a third handles option entries. Drawer rows take their
 * typeface, background, title color and icon tint from a DrawerItemConfig found in FlavorConfig's
 * maps. The selected or normal variant is chosen by comparing the row with the current sport in
 * CacheService's events cache or the current menu type in FlowService. Clicks change that state
 * through CacheService and navigate through FlowService.
 */
package com.ixvavan.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavan.AppBus;
import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.FlowService;
import com.ixvavan.R;
import com.ixvavan.cache.CacheService;
import com.ixvavan.cache.ResourcesCache;
import com.ixvavan.config.DrawerItemConfig;
import com.ixvavan.util.ViewUtils;

public class IconTitleViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView titleView;

    public IconTitleViewHolder(final View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iconView);
        titleView = (TextView) itemView.findViewById(R.id.titleView);
    }

    public void bind(final Enums.SportType sportType, final Enums.SportLinkType sportLinkType) {
        iconView.setImageResource(sportType.iconRes());
        titleView.setText(sportType.nameRes());

        itemView.setOnClickListener(v -> {
            switch (sportLinkType) {
                case EVENT_LIST:
                    // If the events cache has no current sport, the sport is set and the event
                    // list pager is opened. Otherwise only the sport type changes and no screen is
                    // opened here. The menu click below sets the sport to null, which leads a
                    // later sport click into the first branch.
                    if (CacheService.instance().eventsCache().sportType() == null) {
                        CacheService.instance().changeSportType(sportType);
                        FlowService.instance().showEventListPager(sportType);
                    } else {
                        CacheService.instance().changeSportType(sportType);
                    }
                    // Only the event-list branch closes the drawer; the personal-alarms branch
                    // leaves that to what FlowService does.
                    AppBus.instance().closeDrawer();
                    break;
                case PERSONAL_ALARMS:
                    FlowService.instance().showPersonalAlarms(sportType);
                    break;
            }
        });

        switch (sportLinkType) {
            case EVENT_LIST:
                DrawerItemConfig drawerConfig = FlavorConfig.instance().drawerSportTypeMap().get(sportType);
                // When the sport has no drawer config, the typeface, background and colors are not
                // touched, so a recycled row keeps whatever styling its earlier bind gave it.
                if (drawerConfig != null) {
                    titleView.setTypeface(ResourcesCache.instance().font(drawerConfig.fontType));

                    // The row is drawn as selected only when the cache's current sport is this
                    // row's sport; with a null current sport, every sport row is drawn unselected.
                    if (CacheService.instance().eventsCache().sportType() == sportType) {
                        itemView.setBackgroundResource(drawerConfig.bgSelectedRes);
                        titleView.setTextColor(ViewUtils.colorById(itemView, drawerConfig.titleSelectedColorRes));
                        iconView.setColorFilter(ViewUtils.colorById(itemView, drawerConfig.iconTintSelectedRes));
                    } else {
                        itemView.setBackgroundResource(drawerConfig.bgRes);
                        titleView.setTextColor(ViewUtils.colorById(itemView, drawerConfig.titleColorRes));
                        iconView.setColorFilter(ViewUtils.colorById(itemView, drawerConfig.iconTintRes));
                    }
                }
                break;
            // Personal-alarm sport rows use fixed colors and leave the background and typeface
            // unchanged.
            case PERSONAL_ALARMS:
                titleView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
                iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.theme_primary));
                break;
        }
    }

    /**
     * Drawer menu rows follow the same selected or normal styling as sport rows, but compare
     * against FlowService's current menu type. Icon and title are set after the styling, whether
     * or not a config exists.
     */
    public void bind(final Enums.DrawerMenuType drawerMenuType) {
        DrawerItemConfig drawerConfig = FlavorConfig.instance().drawerMenuTypeMap().get(drawerMenuType);
        if (drawerConfig != null) {
            titleView.setTypeface(ResourcesCache.instance().font(drawerConfig.fontType));

            if (FlowService.instance().drawerMenuType() == drawerMenuType) {
                itemView.setBackgroundResource(drawerConfig.bgSelectedRes);
                titleView.setTextColor(ViewUtils.colorById(itemView, drawerConfig.titleSelectedColorRes));
                iconView.setColorFilter(ViewUtils.colorById(itemView, drawerConfig.iconTintSelectedRes));
            } else {
                itemView.setBackgroundResource(drawerConfig.bgRes);
                titleView.setTextColor(ViewUtils.colorById(itemView, drawerConfig.titleColorRes));
                iconView.setColorFilter(ViewUtils.colorById(itemView, drawerConfig.iconTintRes));
            }

        }


        iconView.setImageResource(drawerMenuType.iconRes());
        titleView.setText(drawerMenuType.nameRes());

        // Clearing the sport type before the menu fragment is shown means no sport row is drawn as
        // selected once a menu entry has been picked.
        itemView.setOnClickListener(v -> {
            CacheService.instance().changeSportType(null);
            FlowService.instance().showMenuFragment(drawerMenuType);
        });
    }

    /**
     * Option rows always use the fixed dark title color and primary icon tint; they do not consult
     * any config.
     */
    public void bind(final Enums.OptionType optionType) {
        iconView.setImageResource(optionType.iconRes());
        titleView.setText(optionType.nameRes());

        titleView.setTextColor(ViewUtils.colorById(itemView, R.color.text_normal_dark));
        iconView.setColorFilter(ViewUtils.colorById(itemView, R.color.theme_primary));

        itemView.setOnClickListener(v -> FlowService.instance().showOptionFragment(optionType));
    }

}
