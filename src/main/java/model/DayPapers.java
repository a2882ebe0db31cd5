package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper of one weekday. An empty day has an empty id and url; a stored day is {"id","url"}.
 */
public final class DayPapers {
    public String id;
    public String url;
    public boolean hasUrl;

    public DayPapers() {
        this("", "");
    }

    public DayPapers(JSONObject day) throws JSONException {
        this(day.getString("id"), day.getString("url"));
    }

    public DayPapers(CurrentPaper paper) {
        this(paper.id, paper.fullUrl);
    }

    private DayPapers(String id, String url) {
        this.id = id;
        this.url = url;
        this.hasUrl = !url.isEmpty();
    }
}
