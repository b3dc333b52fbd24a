/*
 * Holds the SDK settings parsed from a JSON asset; until loadConfiguration succeeds, every getter
 * reads an empty object and returns its default.
 */
package com.dallalia.sdk.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the SDK configuration from the app's assets.
 */
public class Configurator {
    private static final String CONFIG_FILE = "dallalia_config.json";

    private JSONObject config = new JSONObject();

    /**
     * Reads the whole asset as UTF-8 and replaces the config only after parsing succeeds; a
     * missing file or bad JSON throws to the caller and leaves the previous config.
     */
    public void loadConfiguration(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public String getPlugInClassName() {
        // Missing keys give "" here and in the other string getters.
        return config.optString("plugin");
    }

    public boolean getUseMobileLogin() {
        return config.optBoolean("useMobileLogin");
    }

    public String getEnvironment() {
        return config.optString("environment");
    }

    public String getGameActivityClassName() {
        return config.optString("gameActivity");
    }

    public ArrayList<String> getProductIds(String key) {
        ArrayList<String> ids = new ArrayList<String>();
        JSONArray array = config.optJSONArray(key);
        // A missing or non-array key gives an empty list; {"products":["coins_100"]} gives
        // [coins_100] for key "products", and non-string entries become their text.
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return ids;
    }
}
