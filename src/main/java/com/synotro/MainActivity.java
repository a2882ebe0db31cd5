/*
 * Builds the main screen in code on the activity_main root and keeps references to the views that
 * selectTab and showList change later. onCreate adds the views in drawing order: the background,
 * the title and top-right icon, and the rounded bottom bar with its highlight and four icons. It
 * then adds the home layer (a banner pager with five page bars and a seven-column weekly grid),
 * the list layer (a category strip over a two-column RecyclerView) and the favorites placeholder.
 * selectTab chooses the visible layers, sets the title, moves the highlight and hands showList the
 * items to show, and one list adapter serves every list tab. onCreate also starts a ContentLoader
 * thread, registers the result launcher and initializes the shared AdManager.
 */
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
 * bar, and the overlapping layers homeLayer, listLayer and placeholderLayer, whose visibility selectTab
 * switches.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Main Activity
     *
     */

    public boolean isActive;
    /**
     * Full display size in pixels, read once in onCreate; the banner card's width comes from
     * screenWidth and its height from screenHeight.
     */
    public int screenHeight,screenWidth;
    /**
     * Holds the last value given to selectTab and starts at 0, which matches the home layer being
     * the only layer visible after onCreate.
     */
    public int selectedTab = 0;
    public TextView title;
    public ImageView tabHighlight;
    public ImageView privacyIcon;
    /**
     * This is wallpaperList's own params object, kept so showList can change its top margin and
     * apply it again.
     */
    public ConstraintParams listParams;
    /**
     * Kept so selectTab can rewrite the highlight's left and right margins for each tab.
     */
    public ConstraintParams highlightParams;
    /**
     * Set in onCreate because registerForActivityResult has to be called before the activity is
     * started; calling it later throws.
     */
    public ActivityResultLauncher<Intent> launcher;
    public ConstraintLayout homeLayer;
    public RecyclerView wallpaperList;
    public WallpaperGridAdapter weekAdapter;
    /**
     * The same adapter backs the category, favorites and video tabs; showList swaps its items
     * instead of making a new adapter.
     */
    public WallpaperListAdapter listAdapter;
    public ConstraintLayout listLayer;
    public ConstraintLayout placeholderLayer;
    /**
     * onCreate and selectTab(1) load categoryNames[0], while the category strip gets its own array
     * literal with the same six names. Index i means the same category in both only while the two
     * arrays are edited together.
     */
    public final String[] categoryNames = new String[]{"Cartoons", "ACG", "Sunset", "Minimalists", "Fireworks", "Pink Girls"};
    public ViewPager bannerPager;
    /**
     * Filled in onCreate with five ImageViews in page order, so the element at index i is the bar
     * for banner page i.
     */
    public ArrayList pageIndicators;
    /**
     * A ViewPager starts on item 0, so 0 makes the red bar match the page shown first.
     */
    public static final int INITIAL_PAGE = 0;
    public HorizontalScrollView weekScroll;
    public HorizontalScrollView categoryScroll;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isActive = true;
        // findViewById can only find R.id.main after setContentView has inflated activity_main.
        ConstraintLayout mainEnv = findViewById(R.id.main);
        // Read before any view that sizes itself from them; the banner card below uses both.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The first child of mainEnv, so every view added later is drawn above this black
        // background.
        ImageView background = new ImageView(this);
        background.setLayoutParams(new ConstraintParams(-1, -1));
        background.setBackgroundColor(getResources().getColor(R.color.black));
        mainEnv.addView(background);

        title = new TextView(this);
        title.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(title, getResources().getColor(R.color.white));
        ConstraintParams titleParams = (ConstraintParams) title.getLayoutParams();
        titleParams.topToTop = 0;
        titleParams.leftToLeft = 0;
        titleParams.leftMargin = Analytics.dp(10);
        titleParams.topMargin = Analytics.dp(10);
        title.setText(R.string.app_name);
        title.setTextSize(30);
        mainEnv.addView(title);

        privacyIcon = new ImageView(this);
        privacyIcon.setLayoutParams(new ConstraintParams(Analytics.dp(50), Analytics.dp(40)));
        ConstraintParams privacyParams = (ConstraintParams) privacyIcon.getLayoutParams();
        privacyParams.topToTop = 0;
        privacyParams.rightToRight = 0;
        privacyParams.topMargin = Analytics.dp(10);
        privacyParams.rightMargin = Analytics.dp(10);
        privacyIcon.setImageResource(R.drawable.img8);
        mainEnv.addView(privacyIcon);
        privacyIcon.setOnClickListener(new MainNavListener(this,0));

        // bottom tab bar
        CardView mainTab = new CardView(this, null);
        mainTab.setLayoutParams(new ConstraintParams(-1, Analytics.dp(80)));
        mainTab.setRadius(Analytics.dp(20));
        ConstraintParams tabParams = (ConstraintParams) mainTab.getLayoutParams();
        tabParams.bottomToBottom = 0;
        mainTab.setCardBackgroundColor(getResources().getColor(R.color.alpha));
        mainEnv.addView(mainTab);
        View tabBackground = new ImageView(this);
        tabBackground.setLayoutParams(new ConstraintParams(-1, -1));
        tabBackground.setBackgroundColor(getResources().getColor(R.color.alphablack));
        mainTab.addView(tabBackground);

        ConstraintLayout layer = new ConstraintLayout(this);
        layer.setLayoutParams(new ConstraintParams(-1, Analytics.dp(80)));
        ConstraintParams layerParams = (ConstraintParams) layer.getLayoutParams();
        layerParams.bottomToBottom = 0;
        mainTab.addView(layer);
        // setOnClickListener also makes the layer clickable, so taps on the bar that miss an icon
        // go to this layer's listener.
        layer.setOnClickListener(new NoOpClickListener());
        selectedTab = 0;
        tabHighlight = new ImageView(this);
        tabHighlight.setLayoutParams(new ConstraintParams(Analytics.dp(60), Analytics.dp(60)));
        tabHighlight.setImageResource(R.drawable.img4);
        // Starts with rightMargin dp(240), the same margin popularIcon uses, so the highlight sits
        // under that icon, which is the slot for tab 0.
        highlightParams = Helpers.centerInParent(tabHighlight);
        highlightParams.rightMargin = Analytics.dp(240);
        layer.addView(tabHighlight);

        ImageView popularIcon = new ImageView(this);
        popularIcon.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        popularIcon.setImageResource(R.drawable.main_icon_popular);
        popularIcon.setOnClickListener(new MainNavListener(this,1));
        // Each icon is centered and moved by one side margin. Right dp(240), right dp(80), left
        // dp(80) and left dp(240) give four slots, and selectTab copies these margins onto the
        // highlight for tabs 0, 1, 2 and 3 in that order.
        ViewGroup.MarginLayoutParams popularParams = Helpers.centerInParent(popularIcon);
        popularParams.rightMargin = Analytics.dp(240);
        layer.addView(popularIcon);

        ImageView categoryIcon = new ImageView(this);
        categoryIcon.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        categoryIcon.setImageResource(R.drawable.main_icon_categroy);
        categoryIcon.setOnClickListener(new MainNavListener(this,2));
        ViewGroup.MarginLayoutParams categoryParams = Helpers.centerInParent(categoryIcon);
        categoryParams.rightMargin = Analytics.dp(80);
        layer.addView(categoryIcon);

        ImageView favoriteIcon = new ImageView(this);
        favoriteIcon.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        favoriteIcon.setImageResource(R.drawable.main_icon_favorite);
        favoriteIcon.setOnClickListener(new MainNavListener(this,3));
        ViewGroup.MarginLayoutParams favoriteParams = Helpers.centerInParent(favoriteIcon);
        favoriteParams.leftMargin = Analytics.dp(80);
        layer.addView(favoriteIcon);

        ImageView videoIcon = new ImageView(this);
        videoIcon.setLayoutParams(new ConstraintParams(Analytics.dp(35), Analytics.dp(35)));
        videoIcon.setImageResource(R.drawable.main_icon_video);
        videoIcon.setOnClickListener(new MainNavListener(this,4));
        ViewGroup.MarginLayoutParams videoParams = Helpers.centerInParent(videoIcon);
        videoParams.leftMargin = Analytics.dp(240);
        layer.addView(videoIcon);

        // Visible from the start to match selectedTab 0; listLayer and placeholderLayer are added
        // as INVISIBLE.
        homeLayer = new ConstraintLayout(this);
        homeLayer.setLayoutParams(new ConstraintParams(-1, -1));
        mainEnv.addView(homeLayer);
        homeLayer.setVisibility(View.VISIBLE);
        ConstraintLayout homeContent = new ConstraintLayout(this);
        homeContent.setLayoutParams(new ConstraintParams(-1, -1));
        homeLayer.addView(homeContent);

        CardView bannerCard = new CardView(this, null);
        // Both sides come from the screen size. For example, a 1080 by 2340 screen where dp(20)
        // gives 60 and dp(330) gives 990 yields a 1020 by 1350 card.
        bannerCard.setLayoutParams(new ConstraintParams(screenWidth-Analytics.dp(20), screenHeight-Analytics.dp(330)));
        ConstraintParams bannerCardParams = (ConstraintParams) bannerCard.getLayoutParams();
        bannerCardParams.topToTop = 0;
        bannerCardParams.leftToLeft = 0;
        bannerCardParams.rightToRight = 0;
        bannerCardParams.topMargin = Analytics.dp(60);
        bannerCard.setRadius(Analytics.dp(20));
        homeContent.addView(bannerCard);

        // Has the banner card's height and topMargin, so its bottom edge lines up with the card's.
        // It is added to homeLayer after homeContent, so the bars pinned to its bottom are drawn
        // over the pager.
        ConstraintLayout indicatorLayer = new ConstraintLayout(this);
        indicatorLayer.setLayoutParams(new ConstraintParams(-1, screenHeight-Analytics.dp(330)));
        ConstraintParams indicatorLayerParams = (ConstraintParams) indicatorLayer.getLayoutParams();
        indicatorLayerParams.topToTop = 0;
        indicatorLayerParams.leftToLeft = 0;
        indicatorLayerParams.rightToRight = 0;
        indicatorLayerParams.topMargin = Analytics.dp(60);
        homeLayer.addView(indicatorLayer);

        bannerPager  = new ViewPager(this);
        bannerPager.setLayoutParams(new ConstraintParams(-1, -1));

        WallpaperPagerAdapter adapter  = new WallpaperPagerAdapter();
        // context and callback are plain fields, set before setAdapter hands the adapter to the
        // pager.
        adapter.context = this;
        adapter.callback =new MainActivityCallback(this,0);
        bannerPager.setAdapter(adapter);
        bannerCard.addView(bannerPager);

        // page indicators below the pager, the first one starts highlighted
        pageIndicators = new ArrayList<>();
        // Five bars, one per banner page; pageIndicators receives them in this order.
        for (int i = 0; i < 5; i++) {
            CardView cardView = new CardView(this, null);
            cardView.setLayoutParams(new ConstraintParams(Analytics.dp(30), Analytics.dp(5)));
            cardView.setRadius(Analytics.dp(2));
            ConstraintParams indicatorParams = (ConstraintParams) cardView.getLayoutParams();
            indicatorParams.bottomToBottom = 0;
            indicatorParams.leftToLeft = 0;
            indicatorParams.rightToRight = 0;
            // Each bar is constrained to both sides and then pushed off center by one margin: i=0
            // gets rightMargin 140, i=1 gets 70, i=2 gets none, i=3 gets leftMargin 70 and i=4
            // gets 140. This spreads the bars evenly around the middle one.
            if(i<2){
                indicatorParams.rightMargin = Analytics.dp((2-i)*70);
            }else{
                indicatorParams.leftMargin = Analytics.dp((i-2)*70);
            }
            indicatorParams.bottomMargin = Analytics.dp(10);
            indicatorLayer.addView(cardView);

            ImageView indicator = new ImageView(this);
            indicator.setLayoutParams(new ConstraintParams(-1, -1));
            // Only the bar at INITIAL_PAGE starts red; the other four start dark.
            if (i == INITIAL_PAGE) {
                indicator.setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                indicator.setBackgroundColor(getResources().getColor(R.color.dark));
            }
            cardView.addView(indicator);
            pageIndicators.add(indicator);
        }
        bannerPager.addOnPageChangeListener(new PageIndicatorListener(this));

        ConstraintLayout weekPanel = new ConstraintLayout(this);
        weekPanel.setLayoutParams(new ConstraintParams(-1, Analytics.dp(240)));
        ConstraintParams weekPanelParams = (ConstraintParams) weekPanel.getLayoutParams();
        weekPanelParams.bottomToBottom = 0;
        homeLayer.addView(weekPanel);

        ImageView weekBackground = new ImageView(this);
        weekBackground.setLayoutParams(new ConstraintParams(-1, -1));
        weekBackground.setBackgroundResource(R.drawable.img3);
        weekPanel.addView(weekBackground);

        ImageView dayIcon = new ImageView(this);
        dayIcon.setLayoutParams(new ConstraintParams(Analytics.dp(30), Analytics.dp(25)));
        dayIcon.setImageResource(R.drawable.day_icon);
        ConstraintParams dayIconParams = (ConstraintParams) dayIcon.getLayoutParams();
        dayIconParams.topToTop = 0;
        dayIconParams.leftToLeft = 0;
        dayIconParams.topMargin = Analytics.dp(5);
        dayIconParams.leftMargin = Analytics.dp(10);
        weekPanel.addView(dayIcon);

        TextView dayTitle = new TextView(this);
        dayTitle.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(dayTitle, getResources().getColor(R.color.white));
        dayTitle.setText(R.string.daytitle);
        dayTitle.setTextSize(20);
        ConstraintParams dayTitleParams = (ConstraintParams) dayTitle.getLayoutParams();
        dayTitleParams.topToTop = 0;
        dayTitleParams.leftToLeft = 0;
        dayTitleParams.topMargin = Analytics.dp(5);
        dayTitleParams.leftMargin = Analytics.dp(45);
        weekPanel.addView(dayTitle);

        weekScroll = new HorizontalScrollView(this);
        weekScroll.setHorizontalScrollBarEnabled(false);
        weekScroll.setVerticalScrollBarEnabled(false);
        weekScroll.setVerticalFadingEdgeEnabled(false);
        weekScroll.setHorizontalFadingEdgeEnabled(false);
        weekScroll.setLayoutParams(new ConstraintParams(-1, Analytics.dp(120)));
        ConstraintParams weekScrollParams = (ConstraintParams) weekScroll.getLayoutParams();
        weekScrollParams.topToTop = 0;
        weekScrollParams.leftMargin = Analytics.dp(10);
        weekScrollParams.rightMargin = Analytics.dp(10);
        weekScrollParams.topMargin = Analytics.dp(32);
        weekPanel.addView(weekScroll);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ConstraintParams(-1, -2));
        weekScroll.addView(linearLayout);

        GridView gridView = new GridView(this);
        // Seven columns, one per label in weekAdapter.labels, in a grid dp(900) wide. The
        // enclosing HorizontalScrollView lets the row scroll sideways when it is wider than the
        // panel.
        gridView.setLayoutParams(new ConstraintParams(Analytics.dp(900), Analytics.dp(120)));
        gridView.setNumColumns(7);
        gridView.setHorizontalSpacing(Analytics.dp(10));
        weekAdapter = new WallpaperGridAdapter();
        weekAdapter.labels = new int[]{R.string.d0,R.string.d1,R.string.d2,R.string.d3,R.string.d4,R.string.d5,R.string.d6};
        weekAdapter.context = this;
        weekAdapter.listener = new MainActivityCallback(this,1);
        // The adapter holds a reference to Weekly.weeklyPapers itself, not a copy.
        weekAdapter.items = Weekly.weeklyPapers;
        gridView.setAdapter(weekAdapter);
        linearLayout.addView(gridView);

        // The loader runs on a new Thread that is not stored, so onCreate does not wait for it.
        // onDestroy only clears isActive and does not stop this thread.
        ContentLoader contentLoader = new ContentLoader(this,26);
        new Thread(contentLoader).start();

        listLayer = new ConstraintLayout(this);
        listLayer.setLayoutParams(new ConstraintParams(-1, -1));
        ((ConstraintParams) listLayer.getLayoutParams()).topMargin = Analytics.dp(50);
        mainEnv.addView(listLayer);
        // INVISIBLE rather than GONE, so the layer keeps its layout but is not drawn and gets no
        // touches until selectTab shows it.
        listLayer.setVisibility(View.INVISIBLE);
        ConstraintLayout listContent = new ConstraintLayout(this);
        listContent.setLayoutParams(new ConstraintParams(-1, -1));
        listLayer.addView(listContent);

        CardView listCard = new CardView(this, null);
        listCard.setRadius(Analytics.dp(20));
        listCard.setLayoutParams(new ConstraintParams(-1, -1));
        listContent.addView(listCard);
        ImageView listBackground = new ImageView(this);
        listBackground.setLayoutParams(new ConstraintParams(-1, -1));
        listBackground.setBackground(CardBackground.drawable);
        listCard.addView(listBackground);

        categoryScroll = new HorizontalScrollView(this);
        categoryScroll.setLayoutParams(new ConstraintParams(-1, Analytics.dp(82)));
        ConstraintParams categoryScrollParams = (ConstraintParams) categoryScroll.getLayoutParams();
        categoryScrollParams.topToTop = 0;
        categoryScrollParams.leftMargin = Analytics.dp(10);
        categoryScrollParams.rightMargin = Analytics.dp(10);
        categoryScrollParams.topMargin = Analytics.dp(20);
        categoryScroll.setHorizontalScrollBarEnabled(false);
        categoryScroll.setVerticalScrollBarEnabled(false);
        categoryScroll.setVerticalFadingEdgeEnabled(false);
        categoryScroll.setHorizontalFadingEdgeEnabled(false);
        listLayer.addView(categoryScroll);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setLayoutParams(new ConstraintParams(-1, -2));
        categoryScroll.addView(linearLayout2);

        GridView gridView2 = new GridView(this);
        gridView2.setLayoutParams(new ConstraintParams(Analytics.dp(460), Analytics.dp(82)));
        gridView2.setNumColumns(6);
        gridView2.setHorizontalSpacing(Analytics.dp(10));
        CategoryAdapter categoryAdapter = new CategoryAdapter();
        categoryAdapter.categories = new String[]{"Cartoons", "ACG", "Sunset", "Minimalists", "Fireworks", "Pink Girls"};
        categoryAdapter.context = this;
        categoryAdapter.selected = 0;
        // new ArrayList<>(6) only sets capacity and leaves size 0. The six null adds give the list
        // positions 0 to 5, one per category, so indexing them cannot throw.
        ArrayList<View> arrayList2 = new ArrayList<>(6);
        categoryAdapter.labels = arrayList2;
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        arrayList2.add(null);
        categoryAdapter.listener = new MainActivityCallback(this,2);
        gridView2.setAdapter(categoryAdapter);
        linearLayout2.addView(gridView2);

        wallpaperList = new RecyclerView(this);
        wallpaperList.setLayoutParams(new ConstraintParams(-1, -1));
        listParams = (ConstraintParams) wallpaperList.getLayoutParams();
        listParams.topMargin = Analytics.dp(120);
        listParams.leftMargin = Analytics.dp(10);
        listParams.rightMargin = Analytics.dp(10);
        // The list starts on the first category, the same items selectTab(1) loads again later.
        ArrayList items = Analytics.loadItems(categoryNames[0]);
        WallpaperListAdapter adapter_rv = new WallpaperListAdapter();
        adapter_rv.context = this;
        adapter_rv.items =items;
        adapter_rv.listener =new MainActivityCallback(this,3);
        // Half the screen width minus dp(10), and height is 3/2 of that in integer math. For
        // example, with 1080 pixels and dp(10) giving 30, the width is 510 and the height is
        // 1530/2 = 765. An odd width truncates: 511 gives 766.
        adapter_rv.itemWidth = getResources().getDisplayMetrics().widthPixels/2 - Analytics.dp(10);
        adapter_rv.itemHeight = adapter_rv.itemWidth*3/2;
        this.listAdapter=adapter_rv;
        wallpaperList.setAdapter(adapter_rv);
        // Two columns match the half-width item size set above.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        wallpaperList.setLayoutManager(layoutManager);
        listLayer.addView(wallpaperList);

        // placeholder shown when there are no favorites
        placeholderLayer = new ConstraintLayout(this);
        placeholderLayer.setLayoutParams(new ConstraintParams(-1, -1));
        mainEnv.addView(placeholderLayer);
        placeholderLayer.setVisibility(View.INVISIBLE);

        ImageView emptyIcon = new ImageView(this);
        emptyIcon.setLayoutParams(new ConstraintParams(Analytics.dp(80), Analytics.dp(80)));
        ViewGroup.MarginLayoutParams emptyIconParams = Helpers.centerInParent(emptyIcon);
        emptyIcon.setImageResource(R.drawable.main_icon_favorite);
        // A bottom margin on the centered icon lifts it above the middle, while the text below,
        // constrained on all four sides with topMargin dp(20), sits just under the middle.
        emptyIconParams.bottomMargin = Analytics.dp(100);
        placeholderLayer.addView(emptyIcon);

        TextView emptyText = new TextView(this);
        emptyText.setLayoutParams(new ConstraintParams(-2, -2));
        Shared.setTextColor(emptyText, getResources().getColor(R.color.white));
        emptyText.setText(R.string.nf);
        ConstraintParams emptyTextParams = (ConstraintParams) emptyText.getLayoutParams();
        emptyTextParams.topToTop = 0;
        emptyTextParams.bottomToBottom = 0;
        emptyTextParams.leftToLeft = 0;
        emptyTextParams.rightToRight = 0;
        emptyTextParams.topMargin = Analytics.dp(20);
        emptyText.setTextSize(22);
        placeholderLayer.addView(emptyText);

        // The callback is a ShapeClipListener built with this activity and 5; results of launches
        // made through launcher are delivered to it.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ShapeClipListener(this,5));


        // Initialized after the whole view tree exists, with Base.appKey, a null second argument,
        // an AdTask built with the manager, and the manager's own handler.
        AdManager adManager =AdManager.INSTANCE;
        adManager.init(
                Base.appKey,null,
                new AdTask(adManager,1), adManager.handler);
    }

    // shows the given list; the category bar is only visible on the category tab
    public final void showList(Boolean withCategories, ArrayList items) {
        // withCategories is a boxed Boolean, so passing null throws NullPointerException when it
        // is unboxed here. dp(120) keeps the list below categoryScroll, whose bottom is at
        // dp(102): topMargin 20 plus height 82.
        if (withCategories){
            categoryScroll.setVisibility(View.VISIBLE);
            listParams.topMargin = Analytics.dp(120);
        }else {
            categoryScroll.setVisibility(View.INVISIBLE);
            listParams.topMargin = Analytics.dp(10);
        }
        // listParams is wallpaperList's own params object. Changing its fields has no visible effect
        // until setLayoutParams requests a new layout.
        wallpaperList.setLayoutParams(listParams);
        // The adapter takes the list reference as passed, so on the favorites tab it holds
        // Shared.favourites itself. notifyDataSetChanged then rebinds every row because no finer
        // change is reported.
        this.listAdapter.items = items;
        listAdapter.notifyDataSetChanged();
    }

    // switches the visible page and moves the highlight under the selected tab icon
    public final void selectTab(int tab) {
        // tab is stored as given. A value outside 0 to 3 changes no layer or title, but the
        // highlight params are still reapplied.
        selectedTab = tab;
        // Each branch sets the title, the highlight's two margins, the three layers' visibility
        // and the top-right icon. The top-right icon is visible only on tab 0.
        if (selectedTab == 0) {
            title.setText(R.string.app_name);
            highlightParams.leftMargin = 0;
            highlightParams.rightMargin = Analytics.dp(240);
            homeLayer.setVisibility(View.VISIBLE);
            listLayer.setVisibility(View.INVISIBLE);
            placeholderLayer.setVisibility(View.INVISIBLE);
            privacyIcon.setVisibility(View.VISIBLE);
        } else if (selectedTab == 1) {
            title.setText(R.string.category);
            highlightParams.leftMargin = 0;
            highlightParams.rightMargin = Analytics.dp(80);
            listLayer.setVisibility(View.VISIBLE);
            homeLayer.setVisibility(View.INVISIBLE);
            placeholderLayer.setVisibility(View.INVISIBLE);
            privacyIcon.setVisibility(View.INVISIBLE);

            // Every visit reloads the first category's items, whatever category was showing
            // before.
            showList(true, Analytics.loadItems(categoryNames[0]));
        } else if (selectedTab == 2) {
            title.setText(R.string.favor);
            highlightParams.leftMargin = Analytics.dp(80);
            highlightParams.rightMargin = 0;
            homeLayer.setVisibility(View.INVISIBLE);
            // Only the placeholder depends on Shared.favourites being empty; the list layer is shown in both
            // branches.
            if(Shared.favourites.size()>0){
                listLayer.setVisibility(View.VISIBLE);
                placeholderLayer.setVisibility(View.INVISIBLE);
            }else {
                listLayer.setVisibility(View.VISIBLE);
                placeholderLayer.setVisibility(View.VISIBLE);
            }
            privacyIcon.setVisibility(View.INVISIBLE);
            // Passing false hides the category strip and moves the list up to dp(10).
            showList(false, Shared.favourites);
        } else if (selectedTab == 3) {
            title.setText(R.string.video);
            highlightParams.leftMargin = Analytics.dp(240);
            highlightParams.rightMargin = 0;
            homeLayer.setVisibility(View.INVISIBLE);
            listLayer.setVisibility(View.VISIBLE);
            placeholderLayer.setVisibility(View.INVISIBLE);
            privacyIcon.setVisibility(View.INVISIBLE);

            // The video tab also uses the shared list adapter and has no placeholder, even when
            // Analytics.videoList is empty.
            showList(false, Analytics.videoList);
        }
        // Applies the margins set by whichever branch ran, which moves the highlight to that tab's
        // slot.
        tabHighlight.setLayoutParams(highlightParams);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Together with onCreate, this keeps isActive true only from creation until destruction.
        isActive=false;
    }
}
