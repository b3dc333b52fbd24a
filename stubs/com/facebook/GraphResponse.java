// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): a Graph answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    public GraphResponse(JSONObject json) { this.json = json; }

    public JSONObject getJSONObject() { return json; }
}
