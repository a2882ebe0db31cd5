/*
 * Reads a wallpaper from JSON with six required keys and writes the same six keys back, so the
 * output of serialize can be passed to the String constructor again.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wallpaper: type 1 is a picture, type 2 a video. Its JSON form is the "myfavor" item format,
 * with the category under "cata".
 */
public final class CurrentPaper {
    public int type;
    public String id;
    public String thumbUrl;
    public String fullUrl;
    public String category;
    public String color;

    public CurrentPaper(String json) throws JSONException {
        this(new JSONObject(json));
    }

    /**
     * Each get throws JSONException for a missing key, so a record missing any of the six keys
     * fails as a whole instead of leaving fields null.
     */
    public CurrentPaper(JSONObject json) throws JSONException {
        type = json.getInt("type");
        id = json.getString("id");
        thumbUrl = json.getString("thumbUrl");
        fullUrl = json.getString("fullUrl");
        category = json.getString("cata");
        color = json.getString("color");
    }

    /**
     * put with a null value removes the key, so a null field is absent from the output and would
     * make the String constructor fail.
     */
    public String serialize() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("id", id);
            json.put("thumbUrl", thumbUrl);
            json.put("fullUrl", fullUrl);
            json.put("cata", category);
            json.put("color", color);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
