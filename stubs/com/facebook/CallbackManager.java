// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): routes activity results to callbacks.
package com.facebook;

import android.content.Intent;
import java.util.*;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() { return new Impl(); }
    }

    class Impl implements CallbackManager {
        public final Map<Integer, CallbackManager> handlers = new HashMap<>();

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            CallbackManager h = handlers.get(requestCode);
            return h != null && h.onActivityResult(requestCode, resultCode, data);
        }
    }
}
