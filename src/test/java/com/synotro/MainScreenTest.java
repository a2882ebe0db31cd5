/*
 * Under Robolectric, drives StartActivity and MainActivity through real clicks and adapter calls,
 * and checks what they show and start. Helpers build a set-up MainActivity, press the bottom-bar
 * icon whose MainNavListener has a given mode, and read the wallpaper that a tap sent to
 * SetWallpaperActivity for a result. The tests cover several areas: the state StartActivity
 * restores from AppPrefs, the banner pager and its indicators, the week grid, tab switching, and
 * the category and video lists. Further tests cover favourites, the privacy screen, the catalogue
 * refresh, and the refresh after a result comes back. The static lists in Analytics, Shared and
 * Weekly are read and changed directly.
 */
package com.synotro;

import static com.synotro.TestSupport.clickable;
import static com.synotro.TestSupport.findAll;
import static com.synotro.TestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.Shared;
import com.synotro.wall.vovice.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.listener.ItemClickListener;
import app.wallpaper2.CategoryAdapter;
import app.wallpaper2.MainNavListener;
import data.Weekly;
import listeners.FinishClickListener;
import model.CurrentPaper;
import model.DayPapers;
import storage.AppPrefs;
import util.Analytics;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {

    static MainActivity main() {
        // setup runs the activity through create, start and resume and makes it visible, so its
        // views exist and can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tab(MainActivity main, int mode) {
        // Clicks the view whose MainNavListener has this mode; the tests below use 0 for privacy,
        // 1 for home, 2 for categories, 3 for favourites and 4 for videos.
        clickable(main.getWindow().getDecorView(), MainNavListener.class, l -> l.mode == mode).performClick();
    }

    static CurrentPaper launched(Activity activity) {
        // Takes the intent started for a result, checks that it targets SetWallpaperActivity, and
        // rebuilds the CurrentPaper from its wallpaper extra; any parse error fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        try {
            return new CurrentPaper(intent.getStringExtra("wallpaper"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startRestoresTheStoredStateMarksTodayAndOpensMainAfterASecond() {
        CurrentPaper favourite = picture("ACG", 0);
        // Stores one favourite and a weekly list holding only a first day, so the restore must
        // fill the week out to seven entries.
        AppPrefs.putString("myfavor", "{\"wallpaper\":[" + favourite.serialize() + "]}");
        AppPrefs.putString("weeklypapers", "{\"wallpaper\":[{\"id\":\"acg-2\",\"url\":\"" + picture("ACG", 1).fullUrl + "\"}]}");
        // Created only: a shown splash runs its turning loader, and Robolectric's clock runs on
        // with it.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create();

        // The test expects only today's entry of activeDays to be set, and the later weekly
        // entries to have no url.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int day = 0; day < 7; day++) {
            assertEquals(day == today, Weekly.activeDays[day]);
        }
        assertEquals(favourite.id, Shared.favourites.get(0).id);
        assertEquals("acg-2", Weekly.weeklyPapers.get(0).id);
        assertFalse(Weekly.weeklyPapers.get(1).hasUrl);
        assertEquals(7, Weekly.weeklyPapers.size());
        // Nothing has started yet, because the one-second delay has not passed on the looper
        // clock.
        assertNull(shadowOf(start.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void aBrokenStoredFavouriteEndsTheListButKeepsTheOnesBeforeIt() {
        CurrentPaper first = picture("Sunset", 0);
        // The broken middle entry lacks fields; loading stops there, so the first favourite is
        // kept and the one after it is lost.
        AppPrefs.putString("myfavor", "{\"wallpaper\":[" + first.serialize() + ",{\"id\":\"broken\"}," + picture("Sunset", 1).serialize() + "]}");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(1, Shared.favourites.size());
        assertEquals(first.id, Shared.favourites.get(0).id);
    }

    @Test
    public void bannerPagerFollowsThePageWrapsOverFiveIndicatorsAndATapOpensTheBanner() {
        MainActivity main = main();
        int red = main.getResources().getColor(R.color.red);
        // Page 1 colours indicator 1 red and the others dark. Page 7 wraps to indicator 2, since
        // there are five indicators and 7 mod 5 is 2.
        main.bannerPager.setCurrentItem(1, false);
        assertEquals(red, ((ColorDrawable) ((ImageView) main.pageIndicators.get(1)).getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.dark), ((ColorDrawable) ((ImageView) main.pageIndicators.get(0)).getBackground()).getColor());
        main.bannerPager.setCurrentItem(7, false);
        assertEquals(red, ((ColorDrawable) ((ImageView) main.pageIndicators.get(2)).getBackground()).getColor());

        CurrentPaper banner = Analytics.banners.get(2);
        // Taps the page whose ItemClickListener holds banner 2; the intent it starts must carry
        // that banner's id.
        clickable(main.bannerPager, ItemClickListener.class, l -> l.item == banner).performClick();
        assertEquals(banner.id, launched(main).id);
    }

    @Test
    public void weekGridShowsSavedDaysOrTheAddIconAndATapOpensCategories() {
        // Gives day 2 a saved paper and leaves day 0 empty. Day 2 is labelled Tue, so the cells
        // start at Sunday.
        Weekly.weeklyPapers.set(2, new DayPapers(picture("Fireworks", 0)));
        MainActivity main = main();
        GridView grid = TestSupport.<GridView>findAll(main.getWindow().getDecorView(), v -> v instanceof GridView && ((GridView) v).getAdapter() == main.weekAdapter).get(0);
        View saved = main.weekAdapter.getView(2, null, grid);
        View empty = main.weekAdapter.getView(0, null, grid);
        // A saved day shows its image, while an empty day keeps the image invisible.
        assertEquals(View.VISIBLE, wallpaperImage(saved).getVisibility());
        assertEquals(View.INVISIBLE, wallpaperImage(empty).getVisibility());
        assertEquals("Tue", ((TextView) findAll(saved, v -> v instanceof TextView).get(0)).getText().toString());

        // Tapping an empty day opens the categories list: selectedTab becomes 1 and the list layer
        // is shown.
        empty.performClick();
        assertEquals(1, main.selectedTab);
        assertEquals(View.VISIBLE, main.listLayer.getVisibility());
    }

    static ImageView wallpaperImage(View cell) {
        // Takes the first CENTER_CROP ImageView in the cell as the wallpaper image.
        return TestSupport.<ImageView>findAll(cell, v -> v instanceof ImageView && ((ImageView) v).getScaleType() == ImageView.ScaleType.CENTER_CROP).get(0);
    }

    @Test
    public void bottomBarSwitchesTitleLayerAndHighlight() {
        MainActivity main = main();
        // Each tab sets the title, the shown layer and the highlight bar's margins. The expected
        // margins go through Analytics.dp, so they hold at any test density.
        tab(main, 4);
        assertEquals(main.getString(R.string.video), main.title.getText().toString());
        assertEquals(View.INVISIBLE, main.homeLayer.getVisibility());
        assertEquals(Analytics.dp(240), main.highlightParams.leftMargin);
        tab(main, 2);
        assertEquals(main.getString(R.string.category), main.title.getText().toString());
        assertEquals(Analytics.dp(80), main.highlightParams.rightMargin);
        // Tab 1 returns to home: selectedTab 0, the app name as title, the home layer shown and
        // the list hidden.
        tab(main, 1);
        assertEquals(0, main.selectedTab);
        assertEquals(main.getString(R.string.app_name), main.title.getText().toString());
        assertEquals(View.VISIBLE, main.homeLayer.getVisibility());
        assertEquals(View.INVISIBLE, main.listLayer.getVisibility());
        assertEquals(Analytics.dp(240), main.highlightParams.rightMargin);
    }

    @Test
    public void aCategoryTapRecoloursTheLabelsListsItsWallpapersAndAWallpaperTapOpensIt() {
        MainActivity main = main();
        tab(main, 2);
        GridView grid = TestSupport.<GridView>findAll(main.getWindow().getDecorView(), v -> v instanceof GridView && ((GridView) v).getAdapter() instanceof CategoryAdapter).get(0);
        CategoryAdapter categories = (CategoryAdapter) grid.getAdapter();
        // Builds all six cells through the adapter before tapping one, so that labels 0 and 2 can
        // be read afterwards.
        View[] cells = new View[6];
        for (int i = 0; i < 6; i++) {
            cells[i] = categories.getView(i, null, grid);
        }
        // Tapping cell 2 colours its label yellow, leaves label 0 white, and fills the list
        // adapter with the three Sunset wallpapers.
        cells[2].performClick();
        assertEquals(main.getResources().getColor(R.color.yellow), ((TextView) categories.labels.get(2)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) categories.labels.get(0)).getCurrentTextColor());
        assertEquals(3, main.listAdapter.items.size());
        for (Object paper : main.listAdapter.items) {
            assertEquals("Sunset", ((CurrentPaper) paper).category);
        }
        // Idling lets the RecyclerView lay out. The first two children share a top, and the second
        // sits right of the first, so a row holds at least two items.
        shadowOf(Looper.getMainLooper()).idle();
        View first = main.wallpaperList.getChildAt(0);
        View second = main.wallpaperList.getChildAt(1);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());

        // A tap on list position 1 must send the second Sunset wallpaper returned by
        // Analytics.loadItems.
        assertEquals(Analytics.loadItems("Sunset").get(1).id, launchedFromList(main, 1).id);
    }

    static CurrentPaper launchedFromList(MainActivity main, int position) {
        // Creates and binds a holder directly rather than using a laid-out child, so the tapped
        // position is exactly the one given.
        RecyclerView.ViewHolder holder = main.listAdapter.onCreateViewHolder(main.wallpaperList, 0);
        main.listAdapter.onBindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.image).performClick();
        return launched(main);
    }

    @Test
    public void favouritesTabShowsThePlaceholderOnlyWhenThereAreNone() {
        MainActivity main = main();
        tab(main, 3);
        // With no favourites the placeholder shows. The adapter uses the Shared.favourites list
        // itself, so adding to it and pressing the tab again hides the placeholder.
        assertEquals(View.VISIBLE, main.placeholderLayer.getVisibility());
        assertSame(Shared.favourites, main.listAdapter.items);
        Shared.favourites.add(picture("ACG", 2));
        tab(main, 3);
        assertEquals(View.INVISIBLE, main.placeholderLayer.getVisibility());
        assertEquals(View.VISIBLE, main.listLayer.getVisibility());
        assertEquals(1, main.listAdapter.getItemCount());
    }

    @Test
    public void videoTabListsTheVideosAndATapOpensOne() {
        MainActivity main = main();
        tab(main, 4);
        assertSame(Analytics.videoList, main.listAdapter.items);
        // The test expects the sent video to have type 2 and the id of the first video.
        CurrentPaper video = launchedFromList(main, 0);
        assertEquals(2, video.type);
        assertEquals(Analytics.videoList.get(0).id, video.id);
    }

    @Test
    public void privacyIconOpensThePolicyAndItsBackIconClosesIt() {
        MainActivity main = main();
        tab(main, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = TestSupport.<WebView>findAll(privacy.getWindow().getDecorView(), v -> v instanceof WebView).get(0);
        // The privacy screen loads its policy address into the WebView, and its
        // FinishClickListener icon finishes the activity.
        assertEquals("https://policy.example/home", shadowOf(web).getLastLoadedUrl());
        clickable(privacy.getWindow().getDecorView(), FinishClickListener.class, l -> true).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void catalogueIsBundledAndRefreshedFromTheContentServer() throws Exception {
        // The catalogue is loaded before any activity starts: at least five banners, wallpapers
        // for each category name, and video addresses prefixed with the content_server string.
        assertTrue(Analytics.banners.size() >= 5);
        for (String category : new MainActivity().categoryNames) {
            assertFalse(category, Analytics.loadItems(category).isEmpty());
        }
        assertTrue(Analytics.videoList.get(0).fullUrl.startsWith(RuntimeEnvironment.getApplication().getString(R.string.content_server) + "/videos/"));

        // Emptying videoList and starting MainActivity must refill it from the content server.
        // Analytics.load refills lists in place, so the test waits on the same list.
        Analytics.videoList.clear();
        main();
        TestSupport.waitFor(() -> !Analytics.videoList.isEmpty());
    }

    @Test
    public void theWallpaperScreenResultRefreshesTheShownTab() {
        MainActivity main = main();
        tab(main, 3);
        assertEquals(View.VISIBLE, main.placeholderLayer.getVisibility());
        // Opens SetWallpaperActivity from a banner, adds a favourite, and returns RESULT_OK with
        // set 1. The favourites tab then hides its placeholder, so the result must have refreshed
        // the shown tab.
        clickable(main.bannerPager, ItemClickListener.class, l -> true).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Shared.favourites.add(picture("ACG", 0));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("set", 1));
        assertEquals(View.INVISIBLE, main.placeholderLayer.getVisibility());
    }
}
