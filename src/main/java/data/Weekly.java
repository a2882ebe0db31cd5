package data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.CurrentPaper;
import model.DayPapers;
import storage.AppPrefs;

/**
 * The week: which days the next wallpaper goes on (index 0 is Sunday) and what each day shows.
 */
public final class Weekly {
    public static Boolean[] activeDays = {Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE};
    public static ArrayList<DayPapers> weeklyPapers = new ArrayList<>();

    static {
        for (int i = 0; i < 7; i++) {
            weeklyPapers.add(new DayPapers());
        }
    }

    /**
     * Stores under key, as {"wallpaper":[seven days]}, the week with paper on every active day.
     * The week saved under "weeklypapers" is the one in use, so weeklyPapers takes it in place.
     */
    public static void saveWallpaper(String key, CurrentPaper paper) {
        boolean inUse = key.equals("weeklypapers");
        JSONArray days = new JSONArray();
        try {
            for (int i = 0; i < 7; i++) {
                DayPapers day = weeklyPapers.get(i);
                if (activeDays[i]) {
                    day = new DayPapers(paper);
                    if (inUse) {
                        weeklyPapers.set(i, day);
                    }
                }
                JSONObject json = new JSONObject();
                json.put("id", day.id);
                json.put("url", day.url);
                days.put(json);
            }
            AppPrefs.putString(key, new JSONObject().put("wallpaper", days).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
