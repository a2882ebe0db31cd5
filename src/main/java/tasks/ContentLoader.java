package tasks;

import com.synotro.MainActivity;
import com.synotro.tools.Base;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import util.Analytics;

/**
 * Runs on its own thread: asks the content server for the catalogue and, while the activity is
 * active, puts it into Analytics and the shown lists on the UI thread. Without an answer nothing
 * changes.
 */
public final class ContentLoader implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public ContentLoader(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        JSONObject catalogue;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Base.server + "/catalogue").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!activity.isActive) {
                return;
            }
            try {
                Analytics.load(catalogue, Base.server);
            } catch (Exception e) {
                return;
            }
            activity.bannerPager.getAdapter().notifyDataSetChanged();
            activity.listAdapter.notifyDataSetChanged();
        });
    }
}
