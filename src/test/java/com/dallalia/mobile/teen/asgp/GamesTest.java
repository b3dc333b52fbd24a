/*
 * Checks the Google Play Games calls the plugin exposes: sign-in through a screen started for
 * result, and leaderboard and achievement updates that are only seen in the extras of the screen
 * shown afterwards. Each test starts the game fresh in start and reads the next activity started
 * for result to see what the plugin sent.
 */
package com.dallalia.mobile.teen.asgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.plugin.PluginProtocol;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesTest extends AppTestSupport {
    private GameActivity game;
    private PluginProtocol plugin;

    @Before
    public void start() {
        game = startGame();
        plugin = DallaliaSDKManager.getInstance().getPlugin();
    }

    /**
     * Robolectric gives null when nothing was started, so this throws a NullPointerException if
     * the plugin opened no screen.
     */
    private Intent nextScreen() {
        return shadowOf(game).getNextStartedActivityForResult().intent;
    }

    @Test
    public void signInThroughTheSignInScreenAndOut() {
        plugin.googleSignIn();
        Intent signIn = nextScreen();
        assertFalse(plugin.hasGoogleSignIn());
        shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, null);
        assertTrue(plugin.hasGoogleSignIn());

        // Signing in again while signed in must open no screen.
        plugin.googleSignIn();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        plugin.logout();
        assertFalse(plugin.hasGoogleSignIn());
    }

    @Test
    public void leaderboardKeepsTheBestScore() {
        plugin.updateLeaderboard("weekly", 30);
        // A lower second score must not replace the best one, 30.
        plugin.updateLeaderboard("weekly", 20);
        plugin.showLeaderboard("weekly");
        Intent screen = nextScreen();
        assertEquals("weekly", screen.getStringExtra("leaderboardId"));
        assertEquals(30, screen.getIntExtra("score", 0));
    }

    @Test
    public void achievementsChangeState() {
        plugin.increaseAchievement("wins", 2);
        plugin.increaseAchievement("wins", 3);
        // Increments of 2 and 3 make wins 5, and setting 4 leaves it at 5, so steps never go back;
        // levels, never increased, takes 7.
        plugin.setAchievementSteps("wins", 4);
        plugin.setAchievementSteps("levels", 7);
        plugin.unlockAchievement("first");
        plugin.revealAchievement("first");
        // Revealing an unlocked achievement keeps it unlocked; only secret ends up revealed.
        plugin.revealAchievement("secret");
        plugin.showAchievements();
        Intent screen = nextScreen();
        assertEquals(Map.of("wins", 5, "levels", 7), screen.getSerializableExtra("steps"));
        assertEquals(Map.of("first", "unlocked", "secret", "revealed"), screen.getSerializableExtra("states"));
    }
}
