// Stand-in for Google Play Games (not served here): sign-in state, best score per leaderboard, achievement state, and the screens it opens.
package com.dallalia.sdk.plugin.facebookgoogle;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

class GoogleGamePlugin {
    static final int RC_SIGN_IN = 9001;
    static final int RC_SCREEN = 9002;
    static final String ACTION_SIGN_IN = "com.dallalia.games.SIGN_IN";
    static final String ACTION_LEADERBOARD = "com.dallalia.games.LEADERBOARD";
    static final String ACTION_ACHIEVEMENTS = "com.dallalia.games.ACHIEVEMENTS";

    private static final GoogleGamePlugin instance = new GoogleGamePlugin();

    private Activity activity;
    private boolean signedIn;
    private final HashMap<String, Integer> bestScores = new HashMap<>();
    private final HashMap<String, Integer> steps = new HashMap<>();
    private final HashMap<String, String> states = new HashMap<>();

    static GoogleGamePlugin getInstance() {
        return instance;
    }

    void init(Activity activity) {
        this.activity = activity;
    }

    void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            signedIn = resultCode == Activity.RESULT_OK;
        }
    }

    void signOut() {
        signedIn = false;
    }

    boolean hasGoogleSignIn() {
        return signedIn;
    }

    /**
     * Opens the sign-in screen only while no account is signed in.
     */
    void signInSilently() {
        if (!signedIn) {
            activity.startActivityForResult(new Intent(ACTION_SIGN_IN), RC_SIGN_IN);
        }
    }

    void updateLeaderboard(String leaderboardId, int score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    void showLeaderboard(String leaderboardId) {
        activity.startActivityForResult(new Intent(ACTION_LEADERBOARD).putExtra("leaderboardId", leaderboardId)
                .putExtra("score", bestScores.get(leaderboardId)), RC_SCREEN);
    }

    void increaseAchievement(String achievementId, int delta) {
        steps.merge(achievementId, delta, Integer::sum);
    }

    /**
     * Steps never go down.
     */
    void setAchievementSteps(String achievementId, int count) {
        steps.merge(achievementId, count, Math::max);
    }

    void unlockAchievement(String achievementId) {
        states.put(achievementId, "unlocked");
    }

    void revealAchievement(String achievementId) {
        states.putIfAbsent(achievementId, "revealed");
    }

    void showAchievements() {
        activity.startActivityForResult(new Intent(ACTION_ACHIEVEMENTS).putExtra("steps", new HashMap<>(steps))
                .putExtra("states", new HashMap<>(states)), RC_SCREEN);
    }
}
