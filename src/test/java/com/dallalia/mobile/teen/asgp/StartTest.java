/*
 * Smoke-tests start-up: startGame brings up the game activity, then the test prints and checks
 * what the SDK reached: the plugin type, the top context, product info and the Facebook login
 * callback.
 */
package com.dallalia.mobile.teen.asgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallalia.mobile.comfunsharesdk.FacebookCallbackManager;
import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.plugin.facebookgoogle.FacebookPlugin;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    /**
     * Also the README's start command: prints what the start reached.
     */
    @Test
    public void launcherStartsTheSdkAndSwitchesToTheGameActivity() {
        GameActivity game = startGame();
        DallaliaSDKManager sdk = DallaliaSDKManager.getInstance();
        System.out.println("Reached " + game.getClass().getSimpleName() + " with plugin "
                + sdk.getPlugin().getClass().getSimpleName() + ", product info ready: " + sdk.getPlugin().isProductInfoAlready());

        assertTrue(sdk.getPlugin() instanceof FacebookPlugin);
        // The SDK's top context must be the started game activity itself.
        assertEquals(game, sdk.getTopContext());
        // InitInActivity connected billing, which asked for the configured products ...
        assertTrue(sdk.getPlugin().isProductInfoAlready());
        // ... and registered the Facebook login callback.
        assertTrue(FacebookCallbackManager.getInstance().getCallbackManager().onActivityResult(LoginManager.REQUEST_CODE, 0, null));
    }
}
