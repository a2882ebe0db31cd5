/*
 * Builds the privacy statement screen in code on the activity_privacy root. It adds a black
 * background, a back icon wired to a FinishClickListener, a centered title, a rounded card and a
 * WebView that loads a fixed policy page with JavaScript on. Views are added in drawing order, so
 * the WebView's layer is drawn above the card.
 */
package com.synotro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.FinishClickListener;

import graphics.CardBackground;

import com.synotro.wall.vovice.R;

import util.Analytics;
import util.Shared;

import layout.ConstraintParams;

public class PrivacyActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * 隐私页 Privacy Statement
     *
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Can only be found after setContentView has inflated activity_privacy.
        ConstraintLayout privacy = findViewById(R.id.privacy);

        ImageView background = new ImageView(this);
        background.setLayoutParams(new ConstraintParams(-1, -1));
        background.setBackgroundColor(getResources().getColor(R.color.black));
        privacy.addView(background);

        ImageView backIcon = new ImageView(this);
        backIcon.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(40)));
        ConstraintParams backParams = (ConstraintParams) backIcon.getLayoutParams();
        backParams.topToTop = 0;
        backParams.leftToLeft = 0;
        backParams.topMargin = Analytics.dp(10);
        backParams.leftMargin = Analytics.dp(10);
        backIcon.setImageResource(R.drawable.img6);
        privacy.addView(backIcon);
        backIcon.setOnClickListener(new FinishClickListener(this,11));

        TextView title = new TextView(this);
        title.setLayoutParams(new ConstraintParams(-2, -2));
        title.setText(R.string.privacy);
        Shared.setTextColor(title, getResources().getColor(R.color.white));
        ViewGroup.MarginLayoutParams titleParams = Shared.centerAtTop(title);
        titleParams.topMargin = Analytics.dp(10);
        title.setTextSize(20);
        privacy.addView(title);

        // cardLayer and webLayer are separate full-size siblings. webLayer is added last, so the
        // WebView is drawn over the card instead of being placed inside it.
        ConstraintLayout cardLayer = new ConstraintLayout(this);
        cardLayer.setLayoutParams(new ConstraintParams(-1, -1));
        privacy.addView(cardLayer);

        CardView card = new CardView(this, null);
        card.setLayoutParams(new ConstraintParams(-1, -1));
        card.setRadius(Analytics.dp(20));
        ConstraintParams cardParams = (ConstraintParams) card.getLayoutParams();
        // Leaves dp(70) at the top for the back icon and title, which were added before and sit
        // under this layer.
        cardParams.topMargin = Analytics.dp(70);
        cardLayer.addView(card);

        View cardBackground = new ImageView(this);
        cardBackground.setLayoutParams(new ConstraintParams(-1, -1));
        cardBackground.setBackground(CardBackground.drawable);
        card.addView(cardBackground);

        ConstraintLayout webLayer = new ConstraintLayout(this);
        webLayer.setLayoutParams(new ConstraintParams(-1, -1));
        privacy.addView(webLayer);

        WebView webView = new WebView(this);
        webView.setLayoutParams(new ConstraintParams(-1, -1));
        ConstraintParams webParams = (ConstraintParams) webView.getLayoutParams();
        // topMargin dp(100) against the card's dp(70) starts the page dp(30) below the card's top
        // edge. The dp(20) side and bottom margins inset it within the card.
        webParams.topMargin = Analytics.dp(100);
        webParams.leftMargin = Analytics.dp(20);
        webParams.rightMargin = Analytics.dp(20);
        webParams.bottomMargin = Analytics.dp(20);
        webLayer.addView(webView);
        // Set before loadUrl, so the page's scripts already run on its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://policy.example/home");
    }
}
