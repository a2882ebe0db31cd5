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
    public CurrentPaper wallpaper;
    public ImageView favorButton;
    public ConstraintLayout bottomPanel;
    public ArrayList<ConstraintLayout> showButtons;
    public ConstraintLayout previewOverlay;
    public ImageView previewImage;
    public ConstraintLayout previewCard;
    public ConstraintParams previewCardParams;
    public VideoPlayerView playerView;
    public VideoPlayer player;
    public boolean isVideo = false;
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 saves anything, and the result code is not checked. A type 2
        // wallpaper replaces "curData" and clears "lastData"; every other type is stored in the
        // weekly list under "weeklypapers".
        if (requestCode == 10001) {
            if (wallpaper.type == 2) {
                AppPrefs.putString("lastData", "");
                AppPrefs.putString("curData", wallpaper.serialize());
            } else {
                Weekly.saveWallpaper("weeklypapers", wallpaper);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always returns RESULT_OK with "set" = 1, whether or not a wallpaper was applied.
        Intent mIntent = new Intent();
        mIntent.putExtra("set", 1);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Indexed by the same day index 0..6 as Weekly.activeDays and Weekly.weeklyPapers, so it must
     * keep exactly seven entries in that order.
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

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_wallpaper);
        // Children are added to this root in drawing order: gradient backdrop, wallpaper content,
        // controls, then the preview overlay last so it covers everything.
        ViewGroup viewGroup = findViewById(R.id.set);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF4C2E43, 0xFF332C30});
        ConstraintLayout constraintLayout1 = new ConstraintLayout(this);
        constraintLayout1.setLayoutParams(new ConstraintParams(-1, -1));
        viewGroup.addView(constraintLayout1);
        ImageView imageView1 = new ImageView(this);
        imageView1.setLayoutParams(new ConstraintParams(-1, -1));
        imageView1.setBackground(gradientDrawable);
        constraintLayout1.addView(imageView1);
        ConstraintLayout constraintLayout2 = new ConstraintLayout(this);
        constraintLayout2.setLayoutParams(new ConstraintParams(-1, -1));
        viewGroup.addView(constraintLayout2);
        ImageView imageView2 = new ImageView(this);
        imageView2.setLayoutParams(new ConstraintParams(Analytics.dp(60), Analytics.dp(60)));
        imageView2.setImageResource(R.drawable.img7);
        Helpers.centerInParent(imageView2);
        constraintLayout2.addView(imageView2);
        try {
            // A parse failure here is only logged.
            wallpaper = new CurrentPaper(getIntent().getStringExtra("wallpaper"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only type 1 is shown as a still image. Every other type takes the video branch.
        if (wallpaper.type == 1) {
            ImageView imageView3 = new ImageView(this);
            imageView3.setLayoutParams(new ConstraintParams(-1, -1));
            imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            constraintLayout2.addView(imageView3);
            Glide.with(this).as(Drawable.class).transition(DrawableTransitionOptions.withCrossFade()).load(wallpaper.fullUrl).centerCrop().into(imageView3);
        } else {
            isVideo = true;
            playerView = new VideoPlayerView(this);
            playerView.setLayoutParams(new ConstraintParams(-1, -1));
            constraintLayout2.addView(playerView);
            // Starts hidden. Nothing in this method makes it visible.
            playerView.setVisibility(View.INVISIBLE);
            // Always null on a fresh create. onDestroy resets it to null after release.
            if (player == null) {
                VideoPlayerBuilder build =
                        new VideoPlayerBuilder(getApplicationContext());
                Helpers.check(!build.built);
                // The flag is set before the builder is handed to VideoPlayer, so this builder is
                // used for one player only.
                build.built = true;
                player = new VideoPlayer(build);
                playerView.setPlayer(player);
                playerView.setControllerAutoShow(false);
                playerView.setUseController(false);
                playerView.setResizeMode(4);
            }
            Helpers.download(getApplicationContext(), wallpaper.fullUrl, new WallpaperResultCallback(this, 0));
        }

        View view = new ImageView(this);
        // A 200dp shade along the bottom edge, drawn over the wallpaper and under the controls
        // layer.
        view.setLayoutParams(new ConstraintParams(-1, Analytics.dp(200)));
        ConstraintParams layoutParams1 = (ConstraintParams) view.getLayoutParams();
        // an anchor value of 0 attaches the view to its parent
        layoutParams1.bottomToBottom = 0;
        layoutParams1.startToStart = 0;
        layoutParams1.endToEnd = 0;
        view.setBackground(Gradients.bottomShade);
        constraintLayout2.addView(view);
        ConstraintLayout constraintLayout3 = new ConstraintLayout(this);
        constraintLayout3.setLayoutParams(new ConstraintParams(-1, -1));
        viewGroup.addView(constraintLayout3);
        View view2 = new ImageView(this);
        view2.setLayoutParams(new ConstraintParams(Analytics.dp(45), Analytics.dp(45)));
        ConstraintParams layoutParams2 = (ConstraintParams) view2.getLayoutParams();
        layoutParams2.topToTop = 0;
        layoutParams2.startToStart = 0;
        layoutParams2.leftMargin = Analytics.dp(30);
        layoutParams2.topMargin = Analytics.dp(30);
        view2.setBackgroundResource(R.drawable.img6);
        view2.setOnClickListener(
                new WallpaperActionListener(
                        this,
                        0));
        constraintLayout3.addView(view2);
        bottomPanel = new ConstraintLayout(this);
        // Images get 230dp because the weekday row (top margin 130dp + 80dp tall = 210dp) is shown
        // only for type 1. Video needs just 180dp.
        if (wallpaper.type == 1) {
            bottomPanel.setLayoutParams(new ConstraintParams(-1, Analytics.dp(230)));
        } else {
            bottomPanel.setLayoutParams(new ConstraintParams(-1, Analytics.dp(180)));
        }
        ConstraintParams layoutParams3 = (ConstraintParams) bottomPanel.getLayoutParams();
        layoutParams3.bottomToBottom = 0;
        layoutParams3.startToStart = 0;
        layoutParams3.endToEnd = 0;
        constraintLayout3.addView(bottomPanel);
        ImageView view3 = new ImageView(this);
        view3.setLayoutParams(new ConstraintParams(Analytics.dp(200), Analytics.dp(100)));
        ConstraintParams layoutParams4 = (ConstraintParams) view3.getLayoutParams();
        layoutParams4.topToTop = 0;
        layoutParams4.startToStart = 0;
        layoutParams4.endToEnd = 0;
        view3.setImageResource(R.drawable.setbtn);
        layoutParams4.leftMargin = Analytics.dp(20);
        bottomPanel.addView(view3);
        view3.setOnClickListener(new WallpaperActionListener(this, 1));
        TextView textView1 = new TextView(this);
        textView1.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.MarginLayoutParams layoutParams5 = Shared.centerAtTop(textView1);
        Shared.setTextColor(textView1, getResources().getColor(R.color.yellow));
        textView1.setText(R.string.setwallpaper);
        textView1.setTextSize(26.0f);
        layoutParams5.leftMargin = Analytics.dp(40);
        layoutParams5.topMargin = Analytics.dp(32);
        bottomPanel.addView(textView1);
        favorButton = new ImageView(this);
        favorButton.setLayoutParams(new ConstraintParams(Analytics.dp(36), Analytics.dp(36)));
        ConstraintParams layoutParams6 = (ConstraintParams) favorButton.getLayoutParams();
        layoutParams6.topToTop = 0;
        layoutParams6.startToStart = 0;
        layoutParams6.endToEnd = 0;
        // Both start and end are anchored, so the button is centred, and the large right margin
        // pulls it left of centre toward the title.
        layoutParams6.rightMargin = Analytics.dp(182);
        layoutParams6.topMargin = Analytics.dp(32);
        if (Shared.isFavourite(wallpaper)) {
            favorButton.setImageResource(R.drawable.favor2);
        } else {
            favorButton.setImageResource(R.drawable.favor1);
        }
        favorButton.setOnClickListener(new WallpaperActionListener(this, 2));

        bottomPanel.addView(favorButton);
        TextView textView2 = new TextView(this);
        textView2.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView2.setText(R.string.desc);
        textView2.setTextSize(16);
        Shared.setTextColor(textView2, getResources().getColor(R.color.white));
        ViewGroup.MarginLayoutParams layoutParams7 = Shared.centerAtTop(textView2);
        layoutParams7.topMargin = Analytics.dp(86);
        bottomPanel.addView(textView2);


        ConstraintLayout constraintLayout4 = new ConstraintLayout(this);
        constraintLayout4.setLayoutParams(new ConstraintParams(-1, -1));
        bottomPanel.addView(constraintLayout4);
        // INVISIBLE rather than GONE keeps the description and weekday row in the layout while
        // hidden.
        if (wallpaper.type == 1) {
            textView2.setVisibility(View.VISIBLE);
            constraintLayout4.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.INVISIBLE);
            constraintLayout4.setVisibility(View.INVISIBLE);
        }

        showButtons = new ArrayList<>();
        // Seven day columns, one per index 0..6. Index 3 has no margin. Lower indices get a right
        // margin and higher ones a left margin, growing by 100dp per step: i = 0 gets rightMargin
        // 300dp, and i = 6 gets leftMargin 300dp.
        for (int i = 0; i < 7; i++) {
            ConstraintLayout view1 = new ConstraintLayout(this);
            view1.setLayoutParams(new ConstraintParams(Analytics.dp(50), Analytics.dp(80)));
            ConstraintParams layoutParams8 = (ConstraintParams) view1.getLayoutParams();
            layoutParams8.topToTop = 0;
            layoutParams8.startToStart = 0;
            layoutParams8.endToEnd = 0;
            layoutParams8.topMargin = Analytics.dp(130);
            if (i < 3) {
                layoutParams8.rightMargin = Analytics.dp((3 - i) * 100);
            } else {
                layoutParams8.leftMargin = Analytics.dp((i - 3) * 100);
            }
            constraintLayout4.addView(view1);


            View view4 = new ImageView(this);
            view4.setLayoutParams(new ConstraintParams(-1, Analytics.dp(50)));
            // The toggle starts in the state held in Weekly.activeDays[i]. ClickDispatcher
            // receives this index and view.
            if (Weekly.activeDays[i]) {
                view4.setBackgroundResource(R.drawable.on);
            } else {
                view4.setBackgroundResource(R.drawable.off);
            }
            ConstraintParams layoutParams9 = (ConstraintParams) view4.getLayoutParams();
            layoutParams9.topToTop = 0;
            layoutParams9.startToStart = 0;
            layoutParams9.endToEnd = 0;
            view1.addView(view4);
            view4.setOnClickListener(new ClickDispatcher(this, i, view4, 1));
            TextView textView3 = new TextView(this);
            textView3.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, Analytics.dp(50)));
            Shared.setTextColor(textView3, getResources().getColor(R.color.white));
            Shared.centerAtTop(textView3);
            textView3.setText(dayNames[i]);
            textView3.setTextSize(20.0f);
            view1.addView(textView3);


            ConstraintLayout constraintLayout5 = new ConstraintLayout(this);
            constraintLayout5.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(20)));
            ConstraintParams layoutParams10 = (ConstraintParams) constraintLayout5.getLayoutParams();
            layoutParams10.bottomToBottom = 0;
            layoutParams10.startToStart = 0;
            layoutParams10.endToEnd = 0;

            view1.addView(constraintLayout5);
            // Added once per iteration, so showButtons.get(i) is always the SHOW badge for day i.
            showButtons.add(constraintLayout5);
            View view5 = new ImageView(this);
            view5.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(20)));
            view5.setBackgroundResource(R.drawable.week_bg);
            constraintLayout5.addView(view5);
            TextView textView4 = new TextView(this);
            textView4.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, Analytics.dp(20)));
            textView4.setText("SHOW");
            textView4.setTextColor(getResources().getColor(R.color.red));
            textView4.setTextSize(14);
            textView4.setGravity(Gravity.CENTER);
            textView4.setTypeface(null, Typeface.BOLD);
            constraintLayout5.addView(textView4);
            constraintLayout5.setOnClickListener(
                    new IndexClickListener(this, i, 2));
            // Relies on Weekly.weeklyPapers holding seven entries. A null entry counts as empty.
            DayPapers sc = Weekly.weeklyPapers.get(i);
            // The badge is shown only when that day already has at least one saved wallpaper.
            if (sc != null && !sc.url.isEmpty()) {
                constraintLayout5.setVisibility(View.VISIBLE);
            } else {
                constraintLayout5.setVisibility(View.INVISIBLE);
            }
        }


        // The last child of the root, so it draws above all other layers. It is hidden until
        // needed, and a tap on it goes to WallpaperActionListener with code 3.
        previewOverlay = new ConstraintLayout(this);
        previewOverlay.setLayoutParams(new ConstraintParams(-1, -1));
        previewOverlay.setOnClickListener(
                new WallpaperActionListener(this, 3));
        viewGroup.addView(previewOverlay);
        previewOverlay.setVisibility(View.INVISIBLE);


        previewCard = new ConstraintLayout(this);
        previewCard.setLayoutParams(new ConstraintParams(Analytics.dp(240), Analytics.dp(304)));
        previewCardParams = (ConstraintParams) previewCard.getLayoutParams();
        previewCardParams.bottomToBottom = 0;
        previewCardParams.startToStart = 0;
        previewCardParams.endToEnd = 0;
        previewCardParams.bottomMargin = Analytics.dp(90);
        previewOverlay.addView(previewCard);


        ImageView imageView3 = new ImageView(this);
        imageView3.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView3.setBackgroundResource(R.drawable.show_bg);
        previewCard.addView(imageView3);
        ConstraintLayout constraintLayout6 = new ConstraintLayout(this);
        // 234 x 298 inside the 240 x 304 card with 3dp top and left margins leaves a 3dp frame on
        // every side: 240 - 234 = 6 = 3 + 3.
        constraintLayout6.setLayoutParams(new ConstraintParams(Analytics.dp(234), Analytics.dp(298)));
        ConstraintParams layoutParams11 = (ConstraintParams) constraintLayout6.getLayoutParams();
        layoutParams11.topToTop = 0;
        layoutParams11.startToStart = 0;
        layoutParams11.topMargin = Analytics.dp(3);
        layoutParams11.leftMargin = Analytics.dp(3);
        previewCard.addView(constraintLayout6);

        CardView cardView = new CardView(this, null);
        cardView.setLayoutParams(new ConstraintParams(-1, -1));
        // The 24dp corner radius applies to the preview image placed inside it.
        cardView.setRadius(Analytics.dp(24));
        constraintLayout6.addView(cardView);

        previewImage = new ImageView(this);
        previewImage.setLayoutParams(new ConstraintParams(-1, -1));
        cardView.addView(previewImage);
    }

    @Override
    public final void onDestroy() {
        if (player != null) {
            // The player is stopped, then released, then nulled, so the later null checks in
            // onPause and onResume skip it.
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
            // Play-when-ready is turned off, with the audio focus result for losing focus passed
            // through.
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
            // The last argument is 1 when the focus command is 1, and 2 for any other command.
            player.updatePlayWhenReady(true, command, command != 1 ? 2 : 1);
        }

        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
