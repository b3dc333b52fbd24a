// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): a Graph request, served from in-memory app requests.
package com.facebook;

import android.os.Bundle;
import java.util.*;
import org.json.*;

public class GraphRequest {
    public interface Callback { void onCompleted(GraphResponse response); }

    private static final Map<String, List<JSONObject>> STORE = new HashMap<>(); // recipient -> requests
    private static int lastId;
    private final AccessToken token;
    private final String path;
    private final Bundle params;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        path = graphPath.replaceFirst("^/", "");
        params = parameters != null ? parameters : new Bundle();
        this.method = method;
        this.callback = callback;
    }

    public static GraphRequest newDeleteObjectRequest(AccessToken token, String id, Callback callback) {
        return new GraphRequest(token, id, null, HttpMethod.DELETE, callback);
    }

    /**
     * Runs the request and calls back on the caller's thread before returning, whereas the
     * library's executeAsync works in the background and returns at once.
     */
    public void executeAsync() {
        JSONObject out = new JSONObject();
        try {
            synchronized (STORE) { run(out); }
        } catch (JSONException ignored) {
        }
        if (callback != null) callback.onCompleted(new GraphResponse(out));
    }

    /**
     * Only a DELETE by id and "me/apprequests" or "<id>/apprequests" are served; any other path
     * answers an empty object instead of a Graph reply.
     */
    private void run(JSONObject out) throws JSONException {
        if (method == HttpMethod.DELETE) {
            boolean found = false;
            for (List<JSONObject> l : STORE.values()) found |= l.removeIf(r -> path.equals(r.optString("id")));
            out.put("success", found);
        } else if (path.endsWith("/apprequests")) {
            String to = path.startsWith("me/") ? token.getUserId() : path.substring(0, path.indexOf('/'));
            List<JSONObject> list = STORE.computeIfAbsent(to, k -> new ArrayList<>());
            if (method != HttpMethod.POST) {
                out.put("data", new JSONArray(list.toString()));
                return;
            }
            out.put("id", String.valueOf(++lastId));
            list.add(new JSONObject(out.toString()).put("message", params.getString("message"))
                    .put("data", params.getString("data")).put("created_time", new Date().toString())
                    .put("application", new JSONObject().put("id", token.getApplicationId()))
                    .put("from", new JSONObject().put("id", token.getUserId()))
                    .put("to", new JSONObject().put("id", to)));
        }
    }
}
