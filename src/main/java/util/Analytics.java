package util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.CurrentPaper;

/**
 * Screen sizes in dp and the catalogue: the banners, the videos and the wallpapers of every
 * category. The lists are refilled in place, so views that hold them see a newer catalogue.
 */
public final class Analytics {
    public static float density = 1.0f;
    public static final ArrayList<CurrentPaper> banners = new ArrayList<>();
    public static final ArrayList<CurrentPaper> videoList = new ArrayList<>();
    public static final ArrayList<CurrentPaper> wallpapers = new ArrayList<>();

    public static int dp(int value) {
        return Math.round(value * density);
    }

    /**
     * A new list of the wallpapers whose category is the given name.
     */
    public static ArrayList<CurrentPaper> loadItems(String category) {
        ArrayList<CurrentPaper> items = new ArrayList<>();
        for (CurrentPaper paper : wallpapers) {
            if (paper.category.equals(category)) {
                items.add(paper);
            }
        }
        return items;
    }

    /**
     * Replaces the catalogue with {"banners":[…],"videos":[…],"wallpapers":[…]}, whose addresses
     * are paths on the content server at server.
     */
    public static void load(JSONObject catalogue, String server) throws JSONException {
        ArrayList<CurrentPaper> newBanners = read(catalogue.getJSONArray("banners"), server);
        ArrayList<CurrentPaper> newVideos = read(catalogue.getJSONArray("videos"), server);
        ArrayList<CurrentPaper> newWallpapers = read(catalogue.getJSONArray("wallpapers"), server);
        refill(banners, newBanners);
        refill(videoList, newVideos);
        refill(wallpapers, newWallpapers);
    }

    private static ArrayList<CurrentPaper> read(JSONArray items, String server) throws JSONException {
        ArrayList<CurrentPaper> papers = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            CurrentPaper paper = new CurrentPaper(items.getJSONObject(i));
            paper.thumbUrl = server + paper.thumbUrl;
            paper.fullUrl = server + paper.fullUrl;
            papers.add(paper);
        }
        return papers;
    }

    private static void refill(ArrayList<CurrentPaper> list, ArrayList<CurrentPaper> items) {
        list.clear();
        list.addAll(items);
    }
}
