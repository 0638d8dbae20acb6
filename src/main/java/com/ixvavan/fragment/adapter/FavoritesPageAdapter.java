/*
 * Builds the tabs of a favorite competitor's screen from a feature list chosen by the competitor's
 * sport in the constructor. Soccer takes the configured favorites list, snooker and badminton get
 * fixtures only, and every other sport gets fixtures plus a table when EnumUtils.tableType yields
 * a table kind. getItem, the icon and title lookups, and favoritesFeature all index into that
 * list.
 */
package com.ixvavan.fragment.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.ixvavan.Enums;
import com.ixvavan.FlavorConfig;
import com.ixvavan.fragment.EventListFragment;
import com.ixvavan.fragment.eventdetails.TableFragment;
import com.ixvavan.fragment.favorites.SquadFragment;
import com.ixvavan.model.Competitor;
import com.ixvavan.util.EnumUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesPageAdapter extends FragmentPagerAdapter {

    private final Competitor competitor;
    /**
     * For soccer, this field becomes the very list object returned by the configuration rather
     * than a copy.
     */
    private List<Enums.FavoritesFeature> favoriteFeatureList = new ArrayList<Enums.FavoritesFeature>();

    public FavoritesPageAdapter(Competitor competitor, FragmentManager fm) {
        super(fm);
        this.competitor = competitor;
        initFragmentList();
    }

    private void initFragmentList(){
        Enums.SportType sportType = competitor.sportType;
        switch(sportType){
            case SOCCER:
                favoriteFeatureList = FlavorConfig.instance().favoritesFeatureList();
                break;
            case SNOOKER:
            case BADMINTON:
                favoriteFeatureList.add(Enums.FavoritesFeature.FIXTURES);
                break;
            default: {
                favoriteFeatureList.add(Enums.FavoritesFeature.FIXTURES);
                Enums.EventFeature eventFeature = EnumUtils.tableType(competitor);
                // A null table type means the competitor has no table, so only fixtures are shown.
                if(eventFeature != null){
                    favoriteFeatureList.add(Enums.FavoritesFeature.TABLE);
                }
                break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Enums.FavoritesFeature favoritesFeature = favoriteFeatureList.get(position);
        switch (favoritesFeature){
            case FIXTURES:
                return EventListFragment.instance(competitor);
            case TABLE:
                return TableFragment.instance(competitor);
            case SQUAD:
                // The squad page receives only the competitor's id, not the whole competitor.
                return SquadFragment.instance(competitor.id);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return favoriteFeatureList.size();
    }

    public int getPageIconRes(int position) {
        Enums.FavoritesFeature favoritesFeature = favoriteFeatureList.get(position);
        // A TABLE tab shows the icon of the competitor's specific table kind and uses the generic
        // table icon only when no kind is found.
        if(favoritesFeature == Enums.FavoritesFeature.TABLE){
            Enums.EventFeature eventFeature = EnumUtils.tableType(competitor);
            if(eventFeature != null){
                return eventFeature.iconRes();
            }
        }
        return favoritesFeature.iconRes();
    }

    public int getPageTitleRes(int position) {
        return favoriteFeatureList.get(position).nameRes();
    }

    public Enums.FavoritesFeature favoritesFeature(int position){
        return favoriteFeatureList.get(position);
    }
}
