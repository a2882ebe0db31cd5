/*
 * Builds a full-screen wallpaper detail screen in code from the "wallpaper" intent extra. The
 * screen has a gradient backdrop and either a still image loaded by Glide (type 1) or a video
 * player without controls (any other type), whose file is passed to a download callback. Over
 * these sit a back button and a bottom panel with set and favourite buttons, a seven-day row of
 * toggles and SHOW badges, and a hidden preview card on top. Clicks go to listener objects that
 * receive this activity plus an index or code. The public fields keep the built views and the
 * player reachable after onCreate returns. The lifecycle methods pause, resume and release the
 * player, and onActivityResult stores the wallpaper in preferences when request 10001 returns.
 */
package com.synotro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import storage.AppPrefs;
import data.Weekly;

import player.IndexClickListener;
import player.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.synotro.wall.vovice.R;

import util.Analytics;
import util.Shared;
import util.Helpers;

import java.util.ArrayList;

import media.VideoPlayer;
import media.VideoPlayerBuilder;

import layout.ConstraintParams;

import app.wallpaper2.ClickDispatcher;
import app.wallpaper2.WallpaperActionListener;
import app.wallpaper2.WallpaperResultCallback;

import model.CurrentPaper;
import model.DayPapers;

import style.Gradients;

public class SetWallpaperActivity extends Activity {
    /**
     * Parsed from the intent extra in onCreate. Its type picks the branch: 1 builds the image
     * view, and any other value builds the video player.
     */
    public CurrentPaper wallpaper;
    public ImageView favorButton;
    public ConstraintLayout bottomPanel;
    /**
     * Holds one SHOW badge per day, added in loop order, so index i lines up with dayNames[i],
     * Weekly.activeDays[i] and Weekly.weeklyPapers.get(i).
     */
    public ArrayList<ConstraintLayout> showButtons;
    public ConstraintLayout previewOverlay;
    public ImageView previewImage;
    public ConstraintLayout previewCard;
    /**
     * The same object previewCard uses as its layout params, cast once in onCreate so later edits
     * to the card's constraints need no cast.
     */
    public ConstraintParams previewCardParams;
    public VideoPlayerView playerView;
    public VideoPlayer player;
    /**
     * Set to true only on the non-image branch of onCreate. It stays false for type 1 wallpapers.
     */
    public boolean isVideo = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (wallpaper.type == 2) {
                // "lastData" is cleared before "curData" is written, so both keys are updated
                // together for type 2.
                AppPrefs.putString("lastData", "");
                AppPrefs.putString("curData", wallpaper.serialize());
            } else {
                Weekly.saveWallpaper("weeklypapers", wallpaper);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always returns RESULT_OK with "set" = 1, whether or not a wallpaper
        // was applied.
        Intent intent = new Intent();
        intent.putExtra("set", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Seven string resources indexed 0 to 6. This is the same index StartActivity derives from
     * Calendar.DAY_OF_WEEK minus one, so index 0 matches Sunday there.
     */
    public final int[] dayNames =
            new int[]{
                    R.string.d0,
                    R.string.d1,
                    R.string.d2,
                    R.string.d3,
                    R.string.d4,
                    R.string.d5,
                    R.string.d6,
            };

    /**
     * Builds three full-size layers in the root from back to front: backdrop, content, then
     * controls. The preview overlay is added last. Later children draw over earlier ones, so this
     * order sets the stacking.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_wallpaper);
        ViewGroup root = findViewById(R.id.set);
        // Two opaque ARGB colours, running from the first at the top to the second at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF4C2E43, 0xFF332C30});
        ConstraintLayout backdropLayer = new ConstraintLayout(this);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each layer built like this fills the root.
        backdropLayer.setLayoutParams(new ConstraintParams(-1, -1));
        root.addView(backdropLayer);
        ImageView backdrop = new ImageView(this);
        backdrop.setLayoutParams(new ConstraintParams(-1, -1));
        backdrop.setBackground(gradientDrawable);
        backdropLayer.addView(backdrop);
        ConstraintLayout contentLayer = new ConstraintLayout(this);
        contentLayer.setLayoutParams(new ConstraintParams(-1, -1));
        root.addView(contentLayer);
        ImageView loadingIcon = new ImageView(this);
        loadingIcon.setLayoutParams(new ConstraintParams(Analytics.dp(60), Analytics.dp(60)));
        loadingIcon.setImageResource(R.drawable.img7);
        Helpers.centerInParent(loadingIcon);
        // Added first in the content layer, so the full-size picture or player view added next
        // draws over it.
        contentLayer.addView(loadingIcon);
        try {
            // The extra is a serialized wallpaper. A parse failure is only logged.
            wallpaper = new CurrentPaper(getIntent().getStringExtra("wallpaper"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 1 loads fullUrl straight into a full-size, center-cropped ImageView with a
        // cross-fade.
        if (wallpaper.type == 1) {
            ImageView picture = new ImageView(this);
            picture.setLayoutParams(new ConstraintParams(-1, -1));
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentLayer.addView(picture);
            Glide.with(this).as(Drawable.class).transition(DrawableTransitionOptions.withCrossFade()).load(wallpaper.fullUrl).centerCrop().into(picture);
        } else {
            isVideo = true;
            playerView = new VideoPlayerView(this);
            playerView.setLayoutParams(new ConstraintParams(-1, -1));
            contentLayer.addView(playerView);
            // The player view starts hidden, and this class does not make it visible again.
            playerView.setVisibility(View.INVISIBLE);
            // On a new activity player is always null here, so this block builds one player per
            // instance.
            if (player == null) {
                VideoPlayerBuilder builder =
                        new VideoPlayerBuilder(getApplicationContext());
                // The builder's built flag is checked to be false and then set, which marks this
                // builder as used before the player is created from it.
                Helpers.check(!builder.built);
                builder.built = true;
                player = new VideoPlayer(builder);
                playerView.setPlayer(player);
                playerView.setControllerAutoShow(false);
                playerView.setUseController(false);
                playerView.setResizeMode(4);
            }
            // The file at fullUrl is handed to Helpers.download with a WallpaperResultCallback
            // holding this activity and code 0. No media is given to the player in this method.
            Helpers.download(getApplicationContext(), wallpaper.fullUrl, new WallpaperResultCallback(this, 0));
        }

        View bottomShade = new ImageView(this);
        // A 200dp strip pinned to the bottom of the content layer. It lies under the controls
        // layer, behind the bottom panel.
        bottomShade.setLayoutParams(new ConstraintParams(-1, Analytics.dp(200)));
        ConstraintParams shadeParams = (ConstraintParams) bottomShade.getLayoutParams();
        // an anchor value of 0 attaches the view to its parent
        shadeParams.bottomToBottom = 0;
        shadeParams.startToStart = 0;
        shadeParams.endToEnd = 0;
        bottomShade.setBackground(Gradients.bottomShade);
        contentLayer.addView(bottomShade);
        ConstraintLayout controlsLayer = new ConstraintLayout(this);
        controlsLayer.setLayoutParams(new ConstraintParams(-1, -1));
        root.addView(controlsLayer);
        View backButton = new ImageView(this);
        backButton.setLayoutParams(new ConstraintParams(Analytics.dp(45), Analytics.dp(45)));
        ConstraintParams backParams = (ConstraintParams) backButton.getLayoutParams();
        backParams.topToTop = 0;
        backParams.startToStart = 0;
        backParams.leftMargin = Analytics.dp(30);
        backParams.topMargin = Analytics.dp(30);
        backButton.setBackgroundResource(R.drawable.img6);
        backButton.setOnClickListener(
                new WallpaperActionListener(
                        this,
                        0));
        controlsLayer.addView(backButton);
        bottomPanel = new ConstraintLayout(this);
        // Images get a 230dp panel because the week row reaches 210dp (130dp top margin plus 80dp
        // columns). Other types get 180dp, and their week row is hidden anyway.
        if (wallpaper.type == 1) {
            bottomPanel.setLayoutParams(new ConstraintParams(-1, Analytics.dp(230)));
        } else {
            bottomPanel.setLayoutParams(new ConstraintParams(-1, Analytics.dp(180)));
        }
        ConstraintParams panelParams = (ConstraintParams) bottomPanel.getLayoutParams();
        panelParams.bottomToBottom = 0;
        panelParams.startToStart = 0;
        panelParams.endToEnd = 0;
        controlsLayer.addView(bottomPanel);
        ImageView setButton = new ImageView(this);
        setButton.setLayoutParams(new ConstraintParams(Analytics.dp(200), Analytics.dp(100)));
        ConstraintParams setButtonParams = (ConstraintParams) setButton.getLayoutParams();
        setButtonParams.topToTop = 0;
        setButtonParams.startToStart = 0;
        // Constrained to both sides, so it is centred. The 20dp left margin shifts that centre
        // 10dp to the right.
        setButtonParams.endToEnd = 0;
        setButton.setImageResource(R.drawable.setbtn);
        setButtonParams.leftMargin = Analytics.dp(20);
        bottomPanel.addView(setButton);
        setButton.setOnClickListener(new WallpaperActionListener(this, 1));
        TextView setTitle = new TextView(this);
        setTitle.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // centerAtTop returns the title's margin params so the margins set below can be adjusted.
        ViewGroup.MarginLayoutParams setTitleParams = Shared.centerAtTop(setTitle);
        Shared.setTextColor(setTitle, getResources().getColor(R.color.yellow));
        setTitle.setText(R.string.setwallpaper);
        setTitle.setTextSize(26.0f);
        setTitleParams.leftMargin = Analytics.dp(40);
        setTitleParams.topMargin = Analytics.dp(32);
        bottomPanel.addView(setTitle);
        favorButton = new ImageView(this);
        favorButton.setLayoutParams(new ConstraintParams(Analytics.dp(36), Analytics.dp(36)));
        ConstraintParams favorParams = (ConstraintParams) favorButton.getLayoutParams();
        favorParams.topToTop = 0;
        favorParams.startToStart = 0;
        favorParams.endToEnd = 0;
        // With both sides constrained, the 182dp right margin moves the button's centre 91dp left
        // of the panel's centre, beside the set button.
        favorParams.rightMargin = Analytics.dp(182);
        favorParams.topMargin = Analytics.dp(32);
        // The starting icon follows Shared.isFavourite: favor2 when the wallpaper is already a
        // favourite, favor1 otherwise.
        if (Shared.isFavourite(wallpaper)) {
            favorButton.setImageResource(R.drawable.favor2);
        } else {
            favorButton.setImageResource(R.drawable.favor1);
        }
        favorButton.setOnClickListener(new WallpaperActionListener(this, 2));

        bottomPanel.addView(favorButton);
        TextView description = new TextView(this);
        description.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        description.setText(R.string.desc);
        description.setTextSize(16);
        Shared.setTextColor(description, getResources().getColor(R.color.white));
        ViewGroup.MarginLayoutParams descriptionParams = Shared.centerAtTop(description);
        descriptionParams.topMargin = Analytics.dp(86);
        bottomPanel.addView(description);


        ConstraintLayout weekRow = new ConstraintLayout(this);
        weekRow.setLayoutParams(new ConstraintParams(-1, -1));
        bottomPanel.addView(weekRow);
        // Uses INVISIBLE rather than GONE, so for non-image types the hidden description and week
        // row still keep their place in the layout.
        if (wallpaper.type == 1) {
            description.setVisibility(View.VISIBLE);
            weekRow.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.INVISIBLE);
            weekRow.setVisibility(View.INVISIBLE);
        }

        // Rebuilt here and filled in day order, one badge per loop pass.
        showButtons = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ConstraintLayout dayColumn = new ConstraintLayout(this);
            dayColumn.setLayoutParams(new ConstraintParams(Analytics.dp(50), Analytics.dp(80)));
            ConstraintParams dayColumnParams = (ConstraintParams) dayColumn.getLayoutParams();
            dayColumnParams.topToTop = 0;
            dayColumnParams.startToStart = 0;
            dayColumnParams.endToEnd = 0;
            dayColumnParams.topMargin = Analytics.dp(130);
            // Each column is centred and then shifted by half of its side margin. Day 0 has a
            // 300dp right margin and sits 150dp left of centre, day 3 is centred, and day 6 sits
            // 150dp right, so the columns are 50dp apart.
            if (i < 3) {
                dayColumnParams.rightMargin = Analytics.dp((3 - i) * 100);
            } else {
                dayColumnParams.leftMargin = Analytics.dp((i - 3) * 100);
            }
            weekRow.addView(dayColumn);


            View dayToggle = new ImageView(this);
            // The toggle fills the top 50dp of the 80dp column. The day name below is also 50dp
            // and centred at the top, so it sits over the toggle, and the 20dp badge fills the
            // bottom, from 60dp to 80dp.
            dayToggle.setLayoutParams(new ConstraintParams(-1, Analytics.dp(50)));
            // The toggle starts in the state held in Weekly.activeDays[i]. ClickDispatcher
            // receives this index and view.
            if (Weekly.activeDays[i]) {
                dayToggle.setBackgroundResource(R.drawable.on);
            } else {
                dayToggle.setBackgroundResource(R.drawable.off);
            }
            ConstraintParams toggleParams = (ConstraintParams) dayToggle.getLayoutParams();
            toggleParams.topToTop = 0;
            toggleParams.startToStart = 0;
            toggleParams.endToEnd = 0;
            dayColumn.addView(dayToggle);
            dayToggle.setOnClickListener(new ClickDispatcher(this, i, dayToggle, 1));
            TextView dayName = new TextView(this);
            dayName.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, Analytics.dp(50)));
            Shared.setTextColor(dayName, getResources().getColor(R.color.white));
            Shared.centerAtTop(dayName);
            dayName.setText(dayNames[i]);
            dayName.setTextSize(20.0f);
            dayColumn.addView(dayName);


            // A 40x20dp badge pinned to the bottom centre of the column. Its tap goes to
            // IndexClickListener with this day index and code 2.
            ConstraintLayout showBadge = new ConstraintLayout(this);
            showBadge.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(20)));
            ConstraintParams badgeParams = (ConstraintParams) showBadge.getLayoutParams();
            badgeParams.bottomToBottom = 0;
            badgeParams.startToStart = 0;
            badgeParams.endToEnd = 0;

            dayColumn.addView(showBadge);
            showButtons.add(showBadge);
            View badgeBackground = new ImageView(this);
            badgeBackground.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(20)));
            badgeBackground.setBackgroundResource(R.drawable.week_bg);
            showBadge.addView(badgeBackground);
            TextView badgeText = new TextView(this);
            badgeText.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, Analytics.dp(20)));
            badgeText.setText("SHOW");
            badgeText.setTextColor(getResources().getColor(R.color.red));
            badgeText.setTextSize(14);
            badgeText.setGravity(Gravity.CENTER);
            badgeText.setTypeface(null, Typeface.BOLD);
            showBadge.addView(badgeText);
            showBadge.setOnClickListener(
                    new IndexClickListener(this, i, 2));
            // Needs Weekly.weeklyPapers to hold at least seven entries, which StartActivity sets
            // up. The badge shows only when the stored day has a non-empty url.
            DayPapers day = Weekly.weeklyPapers.get(i);
            if (day != null && !day.url.isEmpty()) {
                showBadge.setVisibility(View.VISIBLE);
            } else {
                showBadge.setVisibility(View.INVISIBLE);
            }
        }


        // The last child of the root, so it draws above all other layers. It is hidden until
        // needed, and a tap on it goes to WallpaperActionListener with code 3.
        previewOverlay = new ConstraintLayout(this);
        previewOverlay.setLayoutParams(new ConstraintParams(-1, -1));
        previewOverlay.setOnClickListener(
                new WallpaperActionListener(this, 3));
        root.addView(previewOverlay);
        previewOverlay.setVisibility(View.INVISIBLE);


        previewCard = new ConstraintLayout(this);
        // The 240x304dp card sits at the bottom centre, 90dp above the overlay's bottom edge.
        previewCard.setLayoutParams(new ConstraintParams(Analytics.dp(240), Analytics.dp(304)));
        previewCardParams = (ConstraintParams) previewCard.getLayoutParams();
        previewCardParams.bottomToBottom = 0;
        previewCardParams.startToStart = 0;
        previewCardParams.endToEnd = 0;
        previewCardParams.bottomMargin = Analytics.dp(90);
        previewOverlay.addView(previewCard);


        ImageView previewFrame = new ImageView(this);
        previewFrame.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewFrame.setBackgroundResource(R.drawable.show_bg);
        previewCard.addView(previewFrame);
        ConstraintLayout previewInner = new ConstraintLayout(this);
        // 234x298dp is the card size minus 3dp on each side, and it is offset 3dp from the top and
        // left. This leaves a 3dp border of show_bg around the preview on all sides.
        previewInner.setLayoutParams(new ConstraintParams(Analytics.dp(234), Analytics.dp(298)));
        ConstraintParams previewInnerParams = (ConstraintParams) previewInner.getLayoutParams();
        previewInnerParams.topToTop = 0;
        previewInnerParams.startToStart = 0;
        previewInnerParams.topMargin = Analytics.dp(3);
        previewInnerParams.leftMargin = Analytics.dp(3);
        previewCard.addView(previewInner);

        CardView cardView = new CardView(this, null);
        cardView.setLayoutParams(new ConstraintParams(-1, -1));
        // The preview image is the card's child, so this 24dp radius rounds its corners.
        cardView.setRadius(Analytics.dp(24));
        previewInner.addView(cardView);

        // Starts empty, because onCreate loads no image into it.
        previewImage = new ImageView(this);
        previewImage.setLayoutParams(new ConstraintParams(-1, -1));
        cardView.addView(previewImage);
    }

    @Override
    public final void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (player != null) {
            // verifyApplicationThread runs before the playback state is read or changed.
            player.verifyApplicationThread();
            int playbackState = player.getPlaybackState();
            player.updatePlayWhenReady(false, player.audioFocusManager.updateAudioFocus(false, playbackState), 1);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        if (player != null) {
            player.verifyApplicationThread();
            int playbackState = player.getPlaybackState();
            int command = player.audioFocusManager.updateAudioFocus(true, playbackState);
            player.updatePlayWhenReady(true, command, command != 1 ? 2 : 1);
        }

        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
