package com.synotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.AdTask;
import app.shape.ShapeClipListener;

import graphics.CardBackground;

import com.synotro.tools.Base;
import com.synotro.wall.vovice.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import tasks.ContentLoader;

import util.Analytics;
import util.Shared;
import util.Helpers;

import data.Weekly;

import layout.ConstraintParams;

import app.wallpaper2.CategoryAdapter;
import app.wallpaper2.MainActivityCallback;
import app.wallpaper2.MainNavListener;
import app.wallpaper2.NoOpClickListener;
import app.wallpaper2.PageIndicatorListener;
import app.wallpaper2.WallpaperGridAdapter;
import app.wallpaper2.WallpaperListAdapter;
import app.wallpaper2.WallpaperPagerAdapter;

import java.util.ArrayList;

/**
 * Builds the whole screen in code on top of activity_main. There is a title, a four-icon bottom
 * bar, and the overlapping layers mainMain, mainMainFav and mainMainT1, whose visibility selectTab
 * switches.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Main Activity
     *
     */

    public boolean isActive;
    /**
     * These are read once in onCreate and used to size the pager card. Nothing in this class
     * refreshes them later.
     */
    public int screenHeight,screenWidth;
    public int selectedTab = 0;
    public TextView textView;
    public ImageView homeIcon;
    public ImageView imageView;
    public ConstraintParams param;
    public ConstraintParams param2;
    public ActivityResultLauncher<Intent> launcher;
    public ConstraintLayout mainMain;
    public RecyclerView mainScrollC;
    public WallpaperGridAdapter adapter3;
    public WallpaperListAdapter adapter2;
    public ConstraintLayout mainMainFav;
    public ConstraintLayout mainMainT1;
    /**
     * Must list the same names, in the same order, as the category adapter's list in onCreate.
     * Index 0 is loaded at start and again whenever tab 1 is selected.
     */
    public final String[] tempArts = new String[]{"Cartoons", "ACG", "Sunset", "Minimalists", "Fireworks", "Pink Girls"};
    public ViewPager viewPager2;
    public ArrayList pageIndicators;
    /**
     * ViewPager shows item 0 first. This must stay 0 so the red indicator matches the page
     * actually shown.
     */
    public static final int INITIAL_PAGE = 0;
    public HorizontalScrollView fscroll;
    public HorizontalScrollView scrollView2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isActive = true;
        // Children are painted in the order they are added, so later views draw over earlier ones.
        // That is why this black background is added first.
        ConstraintLayout mainEnv = findViewById(R.id.main);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        ImageView env_bingbg = new ImageView(this);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values of ViewGroup.LayoutParams.
        env_bingbg.setLayoutParams(new ConstraintParams(-1, -1));
        env_bingbg.setBackgroundColor(getResources().getColor(R.color.black));
        mainEnv.addView(env_bingbg);

        textView = new TextView(this);
        textView.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(textView, getResources().getColor(R.color.white));
        ConstraintParams env_marginParams = (ConstraintParams) textView.getLayoutParams();
        // A constraint target of 0 is the parent in ConstraintLayout, which pins the title to the
        // top-left corner.
        env_marginParams.topToTop = 0;
        env_marginParams.leftToLeft = 0;
        env_marginParams.leftMargin = Analytics.dp(10);
        env_marginParams.topMargin = Analytics.dp(10);
        textView.setText(R.string.app_name);
        textView.setTextSize(30);
        mainEnv.addView(textView);

        imageView = new ImageView(this);
        imageView.setLayoutParams(new ConstraintParams(Analytics.dp(50), Analytics.dp(40)));
        ConstraintParams env_tipParams = (ConstraintParams) imageView.getLayoutParams();
        env_tipParams.topToTop = 0;
        env_tipParams.rightToRight = 0;
        env_tipParams.topMargin = Analytics.dp(10);
        env_tipParams.rightMargin = Analytics.dp(10);
        imageView.setImageResource(R.drawable.img8);
        mainEnv.addView(imageView);
        imageView.setOnClickListener(new MainNavListener(this,0));

        // bottom tab bar
        CardView mainTab = new CardView(this, null);
        mainTab.setLayoutParams(new ConstraintParams(-1, Analytics.dp(80)));
        mainTab.setRadius(Analytics.dp(20));
        ConstraintParams tab_marginParams = (ConstraintParams) mainTab.getLayoutParams();
        tab_marginParams.bottomToBottom = 0;
        mainTab.setCardBackgroundColor(getResources().getColor(R.color.alpha));
        mainEnv.addView(mainTab);
        View tab_bingbg = new ImageView(this);
        tab_bingbg.setLayoutParams(new ConstraintParams(-1, -1));
        tab_bingbg.setBackgroundColor(getResources().getColor(R.color.alphablack));
        mainTab.addView(tab_bingbg);

        ConstraintLayout layer = new ConstraintLayout(this);
        layer.setLayoutParams(new ConstraintParams(-1, Analytics.dp(80)));
        ConstraintParams envBottom_marginParams = (ConstraintParams) layer.getLayoutParams();
        envBottom_marginParams.bottomToBottom = 0;
        mainTab.addView(layer);
        // Setting a listener makes the layer clickable. Taps on the bar between icons are then
        // consumed here instead of reaching views behind it.
        layer.setOnClickListener(new NoOpClickListener());
        selectedTab = 0;
        // The highlight is added before the icons so the icons draw on top of it. Its margins
        // decide which icon it sits behind, and selectTab rewrites them.
        homeIcon = new ImageView(this);
        homeIcon.setLayoutParams(new ConstraintParams(Analytics.dp(60), Analytics.dp(60)));
        homeIcon.setImageResource(R.drawable.img4);
        param2 = Helpers.centerInParent(homeIcon);
        // Starts behind the first icon (right margin 240), which is the same position selectTab(0)
        // uses.
        param2.rightMargin = Analytics.dp(240);
        layer.addView(homeIcon);

        ImageView imageView6 = new ImageView(this);
        imageView6.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        imageView6.setImageResource(R.drawable.main_icon_popular);
        imageView6.setOnClickListener(new MainNavListener(this,1));
        ViewGroup.MarginLayoutParams mailParams6 = Helpers.centerInParent(imageView6);
        // The four icons sit at right 240, right 80, left 80 and left 240. selectTab moves the
        // highlight to these same four margins, so change both places together.
        mailParams6.rightMargin = Analytics.dp(240);
        layer.addView(imageView6);

        ImageView imageView3 = new ImageView(this);
        imageView3.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        imageView3.setImageResource(R.drawable.main_icon_categroy);
        imageView3.setOnClickListener(new MainNavListener(this,2));
        ViewGroup.MarginLayoutParams mailParams7 = Helpers.centerInParent(imageView3);
        mailParams7.rightMargin = Analytics.dp(80);
        layer.addView(imageView3);

        ImageView imageView2 = new ImageView(this);
        imageView2.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        imageView2.setImageResource(R.drawable.main_icon_favorite);
        imageView2.setOnClickListener(new MainNavListener(this,3));
        ViewGroup.MarginLayoutParams mailParams2 = Helpers.centerInParent(imageView2);
        mailParams2.leftMargin = Analytics.dp(80);
        layer.addView(imageView2);

        ImageView imageView7 = new ImageView(this);
        imageView7.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        imageView7.setImageResource(R.drawable.main_icon_video);
        imageView7.setOnClickListener(new MainNavListener(this,4));
        ViewGroup.MarginLayoutParams mailParams8 = Helpers.centerInParent(imageView7);
        mailParams8.leftMargin = Analytics.dp(240);
        layer.addView(imageView7);

        mainMain = new ConstraintLayout(this);
        mainMain.setLayoutParams(new ConstraintParams(-1, -1));
        mainEnv.addView(mainMain);
        mainMain.setVisibility(View.VISIBLE);
        ConstraintLayout mainMainTemp = new ConstraintLayout(this);
        mainMainTemp.setLayoutParams(new ConstraintParams(-1, -1));
        mainMain.addView(mainMainTemp);

        CardView mainCmBackground = new CardView(this, null);
        // Width is the screen width minus Analytics.dp(20), and height is the screen height minus
        // Analytics.dp(330). For example, 2400 px tall with dp(330) at 990 px gives a 1410 px
        // card.
        mainCmBackground.setLayoutParams(new ConstraintParams(screenWidth-Analytics.dp(20), screenHeight-Analytics.dp(330)));
        ConstraintParams mainCm = (ConstraintParams) mainCmBackground.getLayoutParams();
        mainCm.topToTop = 0;
        mainCm.leftToLeft = 0;
        mainCm.rightToRight = 0;
        mainCm.topMargin = Analytics.dp(60);
        mainCmBackground.setRadius(Analytics.dp(20));
        mainMainTemp.addView(mainCmBackground);

        ConstraintLayout mainMainTemp2 = new ConstraintLayout(this);
        // This overlay must keep the card's height and 60 top margin. Otherwise the indicators
        // pinned to its bottom no longer land on the card's lower edge.
        mainMainTemp2.setLayoutParams(new ConstraintParams(-1, screenHeight-Analytics.dp(330)));
        ConstraintParams mainEnv2 = (ConstraintParams) mainMainTemp2.getLayoutParams();
        mainEnv2.topToTop = 0;
        mainEnv2.leftToLeft = 0;
        mainEnv2.rightToRight = 0;
        mainEnv2.topMargin = Analytics.dp(60);
        mainMain.addView(mainMainTemp2);

        viewPager2  = new ViewPager(this);
        viewPager2.setLayoutParams(new ConstraintParams(-1, -1));

        WallpaperPagerAdapter adapter  = new WallpaperPagerAdapter();
        adapter.context = this;
        adapter.callback =new MainActivityCallback(this,0);
        viewPager2.setAdapter(adapter);
        mainCmBackground.addView(viewPager2);

        // page indicators below the pager, the first one starts highlighted
        pageIndicators = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CardView cardView = new CardView(this, null);
            cardView.setLayoutParams(new ConstraintParams(Analytics.dp(30), Analytics.dp(5)));
            cardView.setRadius(Analytics.dp(2));
            ConstraintParams mainMainTempE2 = (ConstraintParams) cardView.getLayoutParams();
            mainMainTempE2.bottomToBottom = 0;
            mainMainTempE2.leftToLeft = 0;
            mainMainTempE2.rightToRight = 0;
            // With both sides tied to the parent, the margins are: bar 0 right 140, bar 1 right
            // 70, bar 2 none, bar 3 left 70, bar 4 left 140. This places the five bars
            // symmetrically, with bar 2 centred.
            if(i<2){
                mainMainTempE2.rightMargin = Analytics.dp((2-i)*70);
            }else{
                mainMainTempE2.leftMargin = Analytics.dp((i-2)*70);
            }
            mainMainTempE2.bottomMargin = Analytics.dp(10);
            mainMainTemp2.addView(cardView);

            ImageView indicator = new ImageView(this);
            indicator.setLayoutParams(new ConstraintParams(-1, -1));
            if (i == INITIAL_PAGE) {
                indicator.setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                indicator.setBackgroundColor(getResources().getColor(R.color.dark));
            }
            cardView.addView(indicator);
            // Indicators are stored in page order. The page-change listener is registered only
            // after all five are in the list.
            pageIndicators.add(indicator);
        }
        viewPager2.addOnPageChangeListener(new PageIndicatorListener(this));

        ConstraintLayout mainMainTemp3 = new ConstraintLayout(this);
        mainMainTemp3.setLayoutParams(new ConstraintParams(-1, Analytics.dp(240)));
        ConstraintParams mainMainTempParentE2 = (ConstraintParams) mainMainTemp3.getLayoutParams();
        mainMainTempParentE2.bottomToBottom = 0;
        mainMain.addView(mainMainTemp3);

        ImageView spDto2 = new ImageView(this);
        spDto2.setLayoutParams(new ConstraintParams(-1, -1));
        spDto2.setBackgroundResource(R.drawable.img3);
        mainMainTemp3.addView(spDto2);

        ImageView imageDay = new ImageView(this);
        imageDay.setLayoutParams(new ConstraintParams(Analytics.dp(30), Analytics.dp(25)));
        imageDay.setImageResource(R.drawable.day_icon);
        ConstraintParams imageDayE2 = (ConstraintParams) imageDay.getLayoutParams();
        imageDayE2.topToTop = 0;
        imageDayE2.leftToLeft = 0;
        imageDayE2.topMargin = Analytics.dp(5);
        imageDayE2.leftMargin = Analytics.dp(10);
        mainMainTemp3.addView(imageDay);

        TextView dayTitle = new TextView(this);
        dayTitle.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(dayTitle, getResources().getColor(R.color.white));
        dayTitle.setText(R.string.daytitle);
        dayTitle.setTextSize(20);
        ConstraintParams fdayE2 = (ConstraintParams) dayTitle.getLayoutParams();
        fdayE2.topToTop = 0;
        fdayE2.leftToLeft = 0;
        fdayE2.topMargin = Analytics.dp(5);
        fdayE2.leftMargin = Analytics.dp(45);
        mainMainTemp3.addView(dayTitle);

        fscroll = new HorizontalScrollView(this);
        fscroll.setHorizontalScrollBarEnabled(false);
        fscroll.setVerticalScrollBarEnabled(false);
        fscroll.setVerticalFadingEdgeEnabled(false);
        fscroll.setHorizontalFadingEdgeEnabled(false);
        fscroll.setLayoutParams(new ConstraintParams(-1, Analytics.dp(120)));
        ConstraintParams fscrollE2 = (ConstraintParams) fscroll.getLayoutParams();
        fscrollE2.topToTop = 0;
        fscrollE2.leftMargin = Analytics.dp(10);
        fscrollE2.rightMargin = Analytics.dp(10);
        fscrollE2.topMargin = Analytics.dp(32);
        mainMainTemp3.addView(fscroll);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ConstraintParams(-1, -2));
        fscroll.addView(linearLayout);

        GridView gridView = new GridView(this);
        // The fixed 900 width is wider than most screens, so the horizontal scroll view has
        // content to scroll. The seven columns match the seven labels below.
        gridView.setLayoutParams(new ConstraintParams(Analytics.dp(900), Analytics.dp(120)));
        gridView.setNumColumns(7);
        gridView.setHorizontalSpacing(Analytics.dp(10));
        adapter3 = new WallpaperGridAdapter();
        adapter3.labels = new int[]{R.string.d0,R.string.d1,R.string.d2,R.string.d3,R.string.d4,R.string.d5,R.string.d6};
        adapter3.context = this;
        adapter3.listener = new MainActivityCallback(this,1);
        adapter3.items = Weekly.weeklyPapers;
        gridView.setAdapter(adapter3);
        linearLayout.addView(gridView);

        ContentLoader contentLoader = new ContentLoader(this,26);
        // The loader runs on its own thread so it does not hold up onCreate.
        new Thread(contentLoader).start();

        mainMainFav = new ConstraintLayout(this);
        mainMainFav.setLayoutParams(new ConstraintParams(-1, -1));
        ((ConstraintParams) mainMainFav.getLayoutParams()).topMargin = Analytics.dp(50);
        mainEnv.addView(mainMainFav);
        // Both later layers start hidden so the first frame matches the selectTab(0) state.
        mainMainFav.setVisibility(View.INVISIBLE);
        ConstraintLayout mainMainTemp7 = new ConstraintLayout(this);
        mainMainTemp7.setLayoutParams(new ConstraintParams(-1, -1));
        mainMainFav.addView(mainMainTemp7);

        CardView mainCmBackground2 = new CardView(this, null);
        mainCmBackground2.setRadius(Analytics.dp(20));
        mainCmBackground2.setLayoutParams(new ConstraintParams(-1, -1));
        mainMainTemp7.addView(mainCmBackground2);
        ImageView profileBack3 = new ImageView(this);
        profileBack3.setLayoutParams(new ConstraintParams(-1, -1));
        profileBack3.setBackground(CardBackground.drawable);
        mainCmBackground2.addView(profileBack3);

        scrollView2 = new HorizontalScrollView(this);
        scrollView2.setLayoutParams(new ConstraintParams(-1, Analytics.dp(82)));
        ConstraintParams mainM2 = (ConstraintParams) scrollView2.getLayoutParams();
        mainM2.topToTop = 0;
        mainM2.leftMargin = Analytics.dp(10);
        mainM2.rightMargin = Analytics.dp(10);
        mainM2.topMargin = Analytics.dp(20);
        scrollView2.setHorizontalScrollBarEnabled(false);
        scrollView2.setVerticalScrollBarEnabled(false);
        scrollView2.setVerticalFadingEdgeEnabled(false);
        scrollView2.setHorizontalFadingEdgeEnabled(false);
        mainMainFav.addView(scrollView2);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setLayoutParams(new ConstraintParams(-1, -2));
        scrollView2.addView(linearLayout2);

        GridView gridView2 = new GridView(this);
        // 460 wide with six columns, one for each category name.
        gridView2.setLayoutParams(new ConstraintParams(Analytics.dp(460), Analytics.dp(82)));
        gridView2.setNumColumns(6);
        gridView2.setHorizontalSpacing(Analytics.dp(10));
        CategoryAdapter adapter4 = new CategoryAdapter();
        adapter4.categories = new String[]{"Cartoons", "ACG", "Sunset", "Minimalists", "Fireworks", "Pink Girls"};
        adapter4.context = this;
        adapter4.selected = 0;
        // A capacity of 6 still leaves the list at size 0. The six nulls create one slot per
        // category, so positions 0 to 5 exist before any label view is stored.
        ArrayList<View> arrayList2 = new ArrayList<>(6);
        adapter4.labels = arrayList2;
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        adapter4.listener = new MainActivityCallback(this,2);
        gridView2.setAdapter(adapter4);
        linearLayout2.addView(gridView2);

        mainScrollC = new RecyclerView(this);
        mainScrollC.setLayoutParams(new ConstraintParams(-1, -1));
        param = (ConstraintParams) mainScrollC.getLayoutParams();
        // A margin of 120 clears the category bar: its 20 top margin plus its 82 height end at
        // 102.
        param.topMargin = Analytics.dp(120);
        param.leftMargin = Analytics.dp(10);
        param.rightMargin = Analytics.dp(10);
        ArrayList mainList1 = Analytics.loadItems(tempArts[0]);
        WallpaperListAdapter adapter_rv = new WallpaperListAdapter();
        adapter_rv.context = this;
        adapter_rv.items =mainList1;
        adapter_rv.listener =new MainActivityCallback(this,3);
        // Width is half the screen minus Analytics.dp(10), and height is 3/2 of that, giving a 2:3
        // tile. For example, 1080 px with dp(10) at 30 px gives 510 by 765. Integer division
        // truncates both values.
        adapter_rv.itemWidth = getResources().getDisplayMetrics().widthPixels/2 - Analytics.dp(10);
        adapter_rv.itemHeight = adapter_rv.itemWidth*3/2;
        this.adapter2=adapter_rv;
        mainScrollC.setAdapter(adapter_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mainScrollC.setLayoutManager(layoutManager);
        mainMainFav.addView(mainScrollC);

        // placeholder shown when there are no favorites
        mainMainT1 = new ConstraintLayout(this);
        mainMainT1.setLayoutParams(new ConstraintParams(-1, -1));
        mainEnv.addView(mainMainT1);
        // The placeholder is added last, so when visible it draws over the list layer.
        mainMainT1.setVisibility(View.INVISIBLE);

        ImageView qw = new ImageView(this);
        qw.setLayoutParams(new ConstraintParams(Analytics.dp(80), Analytics.dp(80)));
        ViewGroup.MarginLayoutParams wq = Helpers.centerInParent(qw);
        qw.setImageResource(R.drawable.main_icon_favorite);
        wq.bottomMargin = Analytics.dp(100);
        mainMainT1.addView(qw);

        TextView dayTitle7 = new TextView(this);
        dayTitle7.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(dayTitle7, getResources().getColor(R.color.white));
        dayTitle7.setText(R.string.nf);
        ConstraintParams fontTelE3 = (ConstraintParams) dayTitle7.getLayoutParams();
        fontTelE3.topToTop = 0;
        fontTelE3.bottomToBottom = 0;
        fontTelE3.leftToLeft = 0;
        fontTelE3.rightToRight = 0;
        fontTelE3.topMargin = Analytics.dp(20);
        dayTitle7.setTextSize(22);
        mainMainT1.addView(dayTitle7);

        // registerForActivityResult must be called before the activity reaches STARTED. That is
        // why it runs here and not at the moment of use.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ShapeClipListener(this,5));


        AdManager adManager =AdManager.INSTANCE;
        adManager.init(
                Base.appKey,null,
                new AdTask(adManager,1), adManager.handler);
    }

    // shows the given list; the category bar is only visible on the category tab
    public final void showList(Boolean withCategories, ArrayList mainList1) {
        // withCategories is a boxed Boolean, so passing null throws on unboxing.
        if (withCategories){
            scrollView2.setVisibility(View.VISIBLE);
            param.topMargin = Analytics.dp(120);
        }else {
            scrollView2.setVisibility(View.INVISIBLE);
            param.topMargin = Analytics.dp(10);
        }
        // param is mainScrollC's own params object. Changing its fields has no visible effect
        // until setLayoutParams requests a new layout.
        mainScrollC.setLayoutParams(param);
        this.adapter2.items = mainList1;
        // RecyclerView does not watch the items field, so this call is needed for the swapped list
        // to be drawn.
        adapter2.notifyDataSetChanged();
    }

    // switches the visible page and moves the highlight under the selected tab icon
    public final void selectTab(int m) {
        // m is stored as given. A value outside 0 to 3 changes no layer or title, but the
        // highlight params are still reapplied.
        selectedTab = m;
        if (selectedTab == 0) {
            textView.setText(R.string.app_name);
            param2.leftMargin = 0;
            param2.rightMargin = Analytics.dp(240);
            mainMain.setVisibility(View.VISIBLE);
            mainMainFav.setVisibility(View.INVISIBLE);
            mainMainT1.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else if (selectedTab == 1) {
            textView.setText(R.string.category);
            param2.leftMargin = 0;
            param2.rightMargin = Analytics.dp(80);
            mainMainFav.setVisibility(View.VISIBLE);
            mainMain.setVisibility(View.INVISIBLE);
            mainMainT1.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);

            showList(true, Analytics.loadItems(tempArts[0]));
        } else if (selectedTab == 2) {
            textView.setText(R.string.favor);
            param2.leftMargin = Analytics.dp(80);
            param2.rightMargin = 0;
            mainMain.setVisibility(View.INVISIBLE);
            // Only the placeholder depends on Shared.favourites being empty; the list layer is shown
            // in both branches.
            if(Shared.favourites.size()>0){
                mainMainFav.setVisibility(View.VISIBLE);
                mainMainT1.setVisibility(View.INVISIBLE);
            }else {
                mainMainFav.setVisibility(View.VISIBLE);
                mainMainT1.setVisibility(View.VISIBLE);
            }
            imageView.setVisibility(View.INVISIBLE);
            showList(false, Shared.favourites);
        } else if (selectedTab == 3) {
            textView.setText(R.string.video);
            param2.leftMargin = Analytics.dp(240);
            param2.rightMargin = 0;
            mainMain.setVisibility(View.INVISIBLE);
            mainMainFav.setVisibility(View.VISIBLE);
            mainMainT1.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);

            showList(false, Analytics.videoList);
        }
        // Applies the margins chosen above. Without this call the highlight stays under the
        // previous icon.
        homeIcon.setLayoutParams(param2);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after destruction, so code holding this activity can tell it is no longer live.
        isActive=false;
    }
}
