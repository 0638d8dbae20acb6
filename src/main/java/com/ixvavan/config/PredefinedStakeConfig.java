/*
 * Holds a grid column count and the stake values it shows.
 */
package com.ixvavan.config;

import java.util.ArrayList;
import java.util.List;

public class PredefinedStakeConfig {
    public int columnCount;
    public List<Float> stakeList;

    /**
     * A null array gives an empty list and null entries are dropped, so (1f, null, 5f) gives [1.0,
     * 5.0].
     */
    public void setStakes(Float... stakes) {
        stakeList = new ArrayList<>();
        if (stakes != null) {
            for(Float stake : stakes) {
                if (stake != null) {
                    stakeList.add(stake);
                }
            }
        }
    }
}
