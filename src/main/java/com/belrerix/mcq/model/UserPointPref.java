/*
 * Keeps one running point total in preferences under a single key. init seeds it only when absent,
 * addPoint adds to it, and deductPoint subtracts with a floor at zero.
 */
package com.belrerix.mcq.model;

import com.libwork.libcommon.PrefsHelper;

public class UserPointPref {
    private PrefsHelper kpSettings;

    public UserPointPref(PrefsHelper prefsHelper) {
        this.kpSettings = prefsHelper;
    }

    public void init(int points) {
        // -1 marks the key as unset, so only then does the given value become the starting total.
        int totalPoints = kpSettings.getInt("_key_total_points_earned_", -1);
        totalPoints = totalPoints != -1 ? totalPoints : points;
        kpSettings.putInt("_key_total_points_earned_", totalPoints);
    }

    public void addPoint(int points) {
        int total = kpSettings.getInt("_key_total_points_earned_");
        total += points;
        kpSettings.putInt("_key_total_points_earned_", total);
    }

    public void deductPoint(int points) {
        int total = kpSettings.getInt("_key_total_points_earned_");
        total -= points;
        // Clamps at zero: a total of 5 minus 8 gives -3, which is stored as 0.
        total = total < 0 ? 0 : total;
        kpSettings.putInt("_key_total_points_earned_", total);
    }

    public int getTotalPoint() {
        return kpSettings.getInt("_key_total_points_earned_");
    }
}
