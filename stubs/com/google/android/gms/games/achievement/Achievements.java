/*
 * Stand-in for the Play Games services used by GoogleServicesActivity: sign-in always succeeds,
 * and scores, achievements and snapshots are kept in memory.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Achievements {

    public final Set<String> unlocked = new HashSet<>();

    /** The steps reached in each incremental achievement; they never go down */
    public final Map<String, Integer> steps = new HashMap<>();

    public void unlock(GoogleApiClient client, String achievementId) {
        unlocked.add(achievementId);
    }

    public void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
        steps.merge(achievementId, numSteps, Math::max);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("games.standin.SHOW_ACHIEVEMENTS");
    }
}
