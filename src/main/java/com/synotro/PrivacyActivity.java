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

/**
 * Privacy screen built in code: a back icon, a title, a rounded card, and a WebView laid over the
 * card.
 */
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
        ConstraintLayout privacy = findViewById(R.id.privacy);

        ImageView day_bingbg = new ImageView(this);
        day_bingbg.setLayoutParams(new ConstraintParams(-1, -1));
        day_bingbg.setBackgroundColor(getResources().getColor(R.color.black));
        privacy.addView(day_bingbg);

        ImageView imageViewback = new ImageView(this);
        imageViewback.setLayoutParams(new ConstraintParams(Analytics.dp(40), Analytics.dp(40)));
        ConstraintParams privacy_back_marginParams = (ConstraintParams) imageViewback.getLayoutParams();
        privacy_back_marginParams.topToTop = 0;
        privacy_back_marginParams.leftToLeft = 0;
        privacy_back_marginParams.topMargin = Analytics.dp(10);
        privacy_back_marginParams.leftMargin = Analytics.dp(10);
        imageViewback.setImageResource(R.drawable.img6);
        privacy.addView(imageViewback);
        imageViewback.setOnClickListener(new FinishClickListener(this,11));

        TextView textView2 = new TextView(this);
        textView2.setLayoutParams(new ConstraintParams(-2, -2));
        textView2.setText(R.string.privacy);
        Shared.setTextColor(textView2, getResources().getColor(R.color.white));
        ViewGroup.MarginLayoutParams privacy_2_marginParams = Shared.centerAtTop(textView2);
        privacy_2_marginParams.topMargin = Analytics.dp(10);
        textView2.setTextSize(20);
        privacy.addView(textView2);

        ConstraintLayout privacy_w_tem = new ConstraintLayout(this);
        privacy_w_tem.setLayoutParams(new ConstraintParams(-1, -1));
        // The card and the WebView sit in separate full-screen layers. The WebView's layer is
        // added later, so it draws above the card.
        privacy.addView(privacy_w_tem);

        CardView day_wl_tem = new CardView(this, null);
        day_wl_tem.setLayoutParams(new ConstraintParams(-1, -1));
        day_wl_tem.setRadius(Analytics.dp(20));
        ConstraintParams privacy_3_marginParams = (ConstraintParams) day_wl_tem.getLayoutParams();
        privacy_3_marginParams.topMargin = Analytics.dp(70);
        privacy_w_tem.addView(day_wl_tem);

        View day_bg2 = new ImageView(this);
        day_bg2.setLayoutParams(new ConstraintParams(-1, -1));
        day_bg2.setBackground(CardBackground.drawable);
        day_wl_tem.addView(day_bg2);

        ConstraintLayout privacy_0_tem = new ConstraintLayout(this);
        privacy_0_tem.setLayoutParams(new ConstraintParams(-1, -1));
        privacy.addView(privacy_0_tem);

        WebView privacy_address = new WebView(this);
        privacy_address.setLayoutParams(new ConstraintParams(-1, -1));
        ConstraintParams privacy_webParams = (ConstraintParams) privacy_address.getLayoutParams();
        // The 100 top margin and 20 side margins keep the WebView inside the card, which starts 70
        // from the top.
        privacy_webParams.topMargin = Analytics.dp(100);
        privacy_webParams.leftMargin = Analytics.dp(20);
        privacy_webParams.rightMargin = Analytics.dp(20);
        privacy_webParams.bottomMargin = Analytics.dp(20);
        privacy_0_tem.addView(privacy_address);
        // JavaScript is enabled before loadUrl, so the page's scripts run from the first load.
        privacy_address.getSettings().setJavaScriptEnabled(true);
        privacy_address.loadUrl("https://policy.example/home");
    }
}
