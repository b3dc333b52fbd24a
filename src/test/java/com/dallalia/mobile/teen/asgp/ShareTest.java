/*
 * Checks DallaliaShareSDK sharing on platform 3, which goes through the Android share chooser,
 * while other platforms do nothing. share turns alternating key and value arguments into the data
 * map, and the listener records each outcome as a string in shares, so tests compare the whole
 * list at the end.
 */
package com.dallalia.mobile.teen.asgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dallalia.mobile.comfunsharesdk.DallaliaShareListener;
import com.dallalia.mobile.comfunsharesdk.DallaliaShareSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestSupport {
    private final List<String> shares = new ArrayList<>();
    private final DallaliaShareListener listener = new DallaliaShareListener() {
        @Override
        public void onComplete(int platform, HashMap<Object, Object> result) {
            shares.add("complete " + platform);
        }

        @Override
        public void onError(int code, String msg) {
            shares.add("error " + code + " " + msg);
        }
    };

    /**
     * pairs must have an even length; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private void share(int platform, Object... pairs) {
        HashMap<Object, Object> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        DallaliaShareSDK.getInstance().share(platform, data, listener);
    }

    @Test
    public void sharesTextLinkAndImageThroughTheChooser() throws Exception {
        GameActivity game = startGame();
        File image = new File(game.getFilesDir(), "shot.png");
        // Creates the image under the files directory so it can be shared through the file
        // provider URI asserted below.
        image.createNewFile();
        share(3, "type", "image", "content", "hello", "title", "Join", "url", "https://example.com/g", "image", image.getPath());

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Started from the activity, the chooser needs no FLAG_ACTIVITY_NEW_TASK.
        assertEquals(0, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // With type image, EXTRA_TEXT holds the url, not the content text hello.
        assertEquals("https://example.com/g", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Join", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.parse("content://com.dallalia.mobile.teen.asgp.fileProvider/files/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // After init with the application, shares start from the application context, which
        // Android requires to add FLAG_ACTIVITY_NEW_TASK.
        DallaliaShareSDK.getInstance().init(RuntimeEnvironment.getApplication());
        share(3, "type", "link", "content", "hello");
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("hello", fromApp.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Both shares report platform 1 on completion, not the 3 passed in.
        assertEquals(Arrays.asList("complete 1", "complete 1"), shares);
    }

    @Test
    public void unsupportedTypeFailsAndOtherPlatformsDoNothing() {
        GameActivity game = startGame();
        share(3, "type", "video", "content", "hello");
        // Platform 1 brings neither a listener call nor a started activity.
        share(1, "type", "text", "content", "hello");
        assertEquals(Arrays.asList("error -1 sharetype not supported"), shares);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
