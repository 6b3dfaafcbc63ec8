/*
 * Builds and drives the home page header: a solar and lunar date badge, a logo, a search box with
 * scrolling hints, listen and section entries, all above a ColumnFragment that holds the page
 * content. prepareItem must run first, because it looks up every view and wires the
 * collapse-and-snap behaviour that the later calls depend on. bindItem then either shows the error
 * view or creates or reloads the ColumnFragment, registers LiveDataBus observers and attaches a
 * SearchViewModel whose hints fill the marquee. ColumnFragment reports back through tabChangInter,
 * which stores the server's top colours and image URLs in fields that setCalendarFontColor then
 * applies.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.MarqueeView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.HomeFragment;
import com.ralrobex.component.ui.search.SearchListener;
import com.ralrobex.component.ui.search.SearchViewModel;
import com.ralrobex.component.ui.widget.HomeCoordinatorLayout;
import com.ralrobex.component.ui.widget.TextViewVertical;
import com.ralrobex.component.utils.ColorUtils;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.channel.SectionNavBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.time.CalendarUtil;
import com.ralrobex.toolset.time.LunarCalender;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

//首頁
public class ItemHomeLayoutManager extends ItemContainerManager<MenuBean> {
    /**
     * Tag passed to Logger.t so this class's log lines can be filtered.
     */
    private static final String TAG = "ItemHomeLayoutManager";

    private ConstraintLayout clParent;
    private RegularTextView tvYM;//英文月
    private BoldTextView tvDay;//天
    private RegularTextView tvWeek;//星期
    private TextViewVertical tvvYD;//农历年月
    private ImageView backgroundBottomBg;//顶部背景图
    private ImageView ivRight;
    private ImageView ivTop;
    private ImageView ivSection;
    private ImageView ivListen;
    private Toolbar toolbar;
    private RelativeLayout rlHeadData;
    private AppBarLayout appBarLayout;
    private View containtView;
    private LinearLayout clSearch;
    private MarqueeView searchBTV;//搜索文字
    private ColumnFragment mColumnFragment;
    private SearchViewModel mViewModel;
    private MenuBean menuBean;
    private RelativeLayout rlTop;
    /**
     * The first home_tab_refresh event seen by the observer in registerEventBus only clears this
     * flag; later events expand the header and auto-refresh the content.
     */
    private boolean controllFlag = true;//用于判断是否是第一次进入时手动刷新
    private BoldTextView tvListen;//收听
    private DefaultView mErrorView;
    /**
     * Result of the GrayManager check for channelId, recomputed in bindItem and grayUiPage and
     * passed on to ColumnFragment.
     */
    private boolean grayFlag = false;
    private FrameLayout grayFrameLayout;
    /**
     * channelId feeds the gray check, pageId feeds ColumnFragment and click tracking, and pageName
     * is stored by onTabChange for tracking.
     */
    private String channelId;
    private String pageId;
    private String pageName;
    //听取新闻和搜索结合新增数据
    private LinearLayout llListen;
    private LinearLayout llSearchAndListen;
    private ImageView ivHomeLog;
    private ImageView searchIv;
    private LinearLayout dateLL;
    private HomeCoordinatorLayout coordinatorL;
    private FrameLayout lunarFL;
    /**
     * Each of these colour and URL fields holds either a server value or "" (null before the first
     * listenerPageTopParamsBean call), and setCalendarFontColor falls back to a resource default
     * when one is empty.
     */
    private String calendarBgColor;//日历背景色
    private String calendarFontColor;//日历字体颜色
    private String separatorColor;//分割线颜色
    private String entranceColor;//入口颜色
    private String blockColor;//板块颜色
    private String mainLogoImgUrl;//主logo
    private String pushUpLogoImgUrl;//上推fragment logo
    private String searchDefaultFontColor;//搜索默认字体颜色
    private String newSearchIconColor;//搜索icon颜色
    private String sectionIconColor;//section icon颜色
    private String searchBoxColor;//搜索框背景色
    /**
     * Whether this is empty decides which of the two default palettes and which logo placeholders
     * setCalendarFontColor uses.
     */
    private String topImageUrl;//顶部背景图

    /**
     * Returns the layout resource id, which doubles as the view type of this item.
     */
    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_home;
    }

    /**
     * Must run before bindItem and before any listener callback, since every later method reads
     * the views looked up here without null checks on most of them.
     */
    @Override
    public void prepareItem(View view, int position) {
        Logger.t(TAG).d("prepareItem");
        rlHeadData = (RelativeLayout) ViewUtils.findViewById(view, R.id.rlHeadData);
        mErrorView = (DefaultView) ViewUtils.findViewById(view, R.id.default_view);
        containtView = ViewUtils.findViewById(view, R.id.rv_content);
        grayFrameLayout = (FrameLayout) ViewUtils.findViewById(view, R.id.page_gray_frame_layout);
        clParent = (ConstraintLayout) ViewUtils.findViewById(view, R.id.clParent);
        tvYM = (RegularTextView) ViewUtils.findViewById(view, R.id.tvYM);
        tvDay = (BoldTextView) ViewUtils.findViewById(view, R.id.tvDay);
        tvWeek = (RegularTextView) ViewUtils.findViewById(view, R.id.tvWeek);
        tvvYD = (TextViewVertical) ViewUtils.findViewById(view, R.id.tvvYD);
        backgroundBottomBg = (ImageView) ViewUtils.findViewById(view, R.id.fragment_top_bg_item);
        toolbar = (Toolbar) ViewUtils.findViewById(view, R.id.toolbar);
        lunarFL = (FrameLayout) ViewUtils.findViewById(view, R.id.lunar_FL);
        appBarLayout = (AppBarLayout) ViewUtils.findViewById(view, R.id.app_bar_layout);
        clSearch = (LinearLayout) ViewUtils.findViewById(view, R.id.clSearch);
        ivTop = (ImageView) ViewUtils.findViewById(view, R.id.ivTop);
        ivRight = (ImageView) ViewUtils.findViewById(view, R.id.ivRight);
        rlTop = (RelativeLayout) ViewUtils.findViewById(view, R.id.rlTop);
        searchIv = (ImageView) ViewUtils.findViewById(view, R.id.ivSearch);
        searchBTV = (MarqueeView) ViewUtils.findViewById(view, R.id.mMarqueeView);
        divisionLine = ViewUtils.findViewById(view, R.id.divisionLine);
        dateLL = (LinearLayout) ViewUtils.findViewById(view, R.id.homeTag_LLT);
        ivHomeLog = (ImageView) ViewUtils.findViewById(view, R.id.ivHomeLog);
        llListen = (LinearLayout) ViewUtils.findViewById(view, R.id.llListen);
        tvListen = (BoldTextView) ViewUtils.findViewById(view, R.id.tvListen);
        ivListen = (ImageView) ViewUtils.findViewById(view, R.id.ivListen);
        ivSection = (ImageView) ViewUtils.findViewById(view, R.id.ivSection);
        llSearchAndListen = (LinearLayout) ViewUtils.findViewById(view, R.id.llSearchAndListen);
        coordinatorL = (HomeCoordinatorLayout) ViewUtils.findViewById(view, R.id.coordinatorL);
        // Maps the app bar's collapse offset to fades, scaling and hiding of the header parts, and
        // records the values the touch listener needs for snapping.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout offsets are 0 when fully expanded and grow more negative while
                // collapsing, so scale is the collapsed distance in pixels.
                float scale = Math.abs(verticalOffset);
                //防止重复刷新
                if (dateLL.getTag() == null || Float.parseFloat("" + dateLL.getTag()) != scale) {
                    // Example: app bar 600 px and toolbar 200 px give a range of 400 and
                    // halfDistance 200; an offset of -100 gives value 0.25, date alpha 0.625, logo
                    // alpha 1, search, listen and section alpha 0 (past 0.12), logo scale 0.75,
                    // translationX 125 and translationY -12.5.
                    float totalScrollRange = appBarLayout.getHeight() - toolbar.getHeight();
                    halfDistance = totalScrollRange / 2;
                    dyTranslationX = scale;
                    float value = Math.abs(verticalOffset) / totalScrollRange;
                    // The date badge fades three times faster than half the progress and reaches
                    // alpha 0 at value 2/3, just before the 0.7 point where it is hidden.
                    dateLL.setAlpha(1 - (3 * value) / 2);
                    // The logo keeps full alpha until 40% collapse and then fades linearly with
                    // progress.
                    if (value > 0.4 && value <= 1.0f) {
                        ivHomeLog.setAlpha(1 - value);
                    } else {
                        ivHomeLog.setAlpha(1f);
                    }
                    // Search, listen and section jump to invisible after 12% collapse instead of
                    // fading, and jump back below it.
                    if (value > 0.12 && value <= 1.0f) {
                        llListen.setAlpha(0f);
                        clSearch.setAlpha(0f);
                        ivSection.setAlpha(0f);
                    } else {
                        llListen.setAlpha(1f);
                        clSearch.setAlpha(1f);
                        ivSection.setAlpha(1f);
                    }
                    ivHomeLog.setScaleX(1 - value);
                    ivHomeLog.setScaleY(1 - value);
                    ivHomeLog.setTranslationX(scale * (1 + value));
                    ivHomeLog.setTranslationY(verticalOffset * value * 0.5f);
                    // Beyond 70% collapse, the logo, the date badge and the search-and-listen row
                    // are removed from layout, so nothing below the toolbar stays visible.
                    if (value > 0.7 && value <= 1.0f) {//下滑触顶
                        ivHomeLog.setVisibility(View.GONE);
                        dateLL.setVisibility(View.GONE);
                        llSearchAndListen.setVisibility(View.GONE);
                    } else {//上滑顶端
                        ivHomeLog.setVisibility(View.VISIBLE);
                        dateLL.setVisibility(View.VISIBLE);
                        llSearchAndListen.setVisibility(View.VISIBLE);
                    }
                    // Storing the last offset in the tag lets the check above skip repeated
                    // callbacks for the same position.
                    dateLL.setTag(scale);
                    // Marks that the bar moved, so the next ACTION_UP snaps it open or shut.
                    animation = true;
                }
            }
        });
        // On finger lift after a scroll, the bar settles fully expanded when it collapsed by at
        // most half the range, otherwise fully collapsed; with halfDistance 200, a dyTranslationX
        // of 150 expands and 250 collapses.
        coordinatorL.setDispatchTouchListener(new HomeCoordinatorLayout.DispatchTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (animation) {
                            if (dyTranslationX <= halfDistance) {
                                // 滚动距离未超过一半，则滚动到展开位置
                                appBarLayout.setExpanded(true, true);
                            } else if (dyTranslationX > halfDistance) {
                                // 滚动距离超过一半，则收起
                                appBarLayout.setExpanded(false, true);
                            }
                            // Cleared so that a later tap without scrolling does not trigger
                            // another snap.
                            animation = false;
                        }
                        break;
                }
            }
        });
        clSearch.setOnClickListener(searchListener);
        // A tapped hint opens search with that hint's position, while the box and right icon open
        // it with position 0.
        searchBTV.setOnItemClickListener((position1, textView) -> ProcessUtils.toSearchActivity(position1));
        ivRight.setOnClickListener(searchListener);
        llListen.setOnClickListener(listenListener);
        ivSection.setOnClickListener(sectionListener);
        // Applies colours once with whatever fields are set; on first call all are null, so every
        // value comes from the defaults.
        setCalendarFontColor();
        tvYM.setText(TimeUtil.getEnglishMonthAll());
        tvDay.setText(TimeUtil.getDay());
        tvWeek.setText(TimeUtil.getWeekStr());
        // Today's date as a yyyyMMdd string in the device time zone, the form passed to
        // CalendarUtil.solarToLunar.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone((TimeZone.getDefault()));
        String strDate = dateFormat.format(new Date());
        try {
            int[] lunarDate = CalendarUtil.solarToLunar(strDate);//农历日期：[年份, 月份, 日]
            if (!ArrayUtils.isEmpty(lunarDate)) {
                // Builds the vertical lunar label as year stem plus branch, the year character,
                // then the Chinese month and day strings from the three array slots.
                tvvYD.setText(LunarCalender.convertToLunarTianGan(lunarDate[0]) + LunarCalender.convertToLunarDiZhi(lunarDate[0]) + "年" + LunarCalender.convertToChineseMonth(lunarDate[1]) + LunarCalender.getChinaDayString(lunarDate[2]));
            }
        } catch (Exception e) {
            // Any conversion failure is only printed, leaving the lunar label with its layout
            // text.
            e.printStackTrace();
        }
    }

    //设置顶部背景图
    public void setTopOrNavBackground(String imageUrl, String colorStr) {
        // A non-empty image URL switches the column fragment to its header style for image
        // backgrounds.
        if (mColumnFragment != null) {
            mColumnFragment.setHeaderStyle(!TextUtils.isEmpty(imageUrl));
        }
        // Loads the URL into the top background through ImageUtils, with the white ellipse
        // drawable as placeholder; colorStr plays no part here.
        ImageUtils.getInstance().homeThemeImageLoadAndSave(backgroundBottomBg, 0, imageUrl, com.ralrobex.daily.english.toolset.R.drawable.shape_ellipse_white_theme, false);
    }
    /**
     * Callback object handed to ColumnFragment in bindItem; only the channel info, top params, tab
     * change and isTop callbacks do any work.
     */
    private final PageLayoutManagerListener tabChangInter = new PageLayoutManagerListener() {

        @Override
        public void failedPage(int type) {

        }

        @Override
        public void scrollOffsetValue(int value) {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {
            // Channel info arriving triggers a fresh fetch of search hints, whose result reaches
            // the marquee through the SearchListener registered in bindItem.
            if (mViewModel != null) {
                mViewModel.getSearchHints();
            }
        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {
            // Every server value is normalised to "" when empty, so setCalendarFontColor only has
            // to test for empty; a null bean keeps earlier values yet still reapplies colours.
            if (pageTopParamsBean != null) {
                calendarBgColor = StringUtils.isEmpty(pageTopParamsBean.getCalendarBgColor()) ? "" : pageTopParamsBean.getCalendarBgColor();
                calendarFontColor = StringUtils.isEmpty(pageTopParamsBean.getCalendarFontColor()) ? "" : pageTopParamsBean.getCalendarFontColor();
                separatorColor = StringUtils.isEmpty(pageTopParamsBean.getSeparatorColor()) ? "" : pageTopParamsBean.getSeparatorColor();
                searchDefaultFontColor = StringUtils.isEmpty(pageTopParamsBean.getSearchDefaultFontColor()) ? "" : pageTopParamsBean.getSearchDefaultFontColor();
                newSearchIconColor = StringUtils.isEmpty(pageTopParamsBean.getNewSearchIconColor()) ? "" : pageTopParamsBean.getNewSearchIconColor();
                sectionIconColor = StringUtils.isEmpty(pageTopParamsBean.getSectionBtnColor()) ? "" : pageTopParamsBean.getSectionBtnColor();
                searchBoxColor = StringUtils.isEmpty(pageTopParamsBean.getSearchBoxColor()) ? "" : pageTopParamsBean.getSearchBoxColor();
                topImageUrl = StringUtils.isEmpty(pageTopParamsBean.getBackgroundImgUrl()) ? "" : pageTopParamsBean.getBackgroundImgUrl();
                mainLogoImgUrl = StringUtils.isEmpty(pageTopParamsBean.getMainLogoImgUrl()) ? "" : pageTopParamsBean.getMainLogoImgUrl();
                pushUpLogoImgUrl = StringUtils.isEmpty(pageTopParamsBean.getPushupLogoImgUrl()) ? "" : pageTopParamsBean.getPushupLogoImgUrl();
                entranceColor = StringUtils.isEmpty(pageTopParamsBean.getEntranceColor()) ? "" : pageTopParamsBean.getEntranceColor();
                blockColor = StringUtils.isEmpty(pageTopParamsBean.getBlockColor()) ? "" : pageTopParamsBean.getBlockColor();
            }
            // Runs even for a null bean, repainting with the stored values.
            setCalendarFontColor();
        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {

        }

        @Override
        public void showLayoutManagerView() {

        }

        @Override
        public void fragmentRequestCallback(boolean isSuccess, boolean isSingleTemplate) {

        }

        @Override
        public void onTabChange(String channelId, ThemeMessage themeMessage) {

            // A missing message carries no theme, so the header keeps its current background.
            if (themeMessage == null) {
                return;
            }
            //过滤掉onUserVisible调用的
            if (!themeMessage.isFromOnUserVisible()) {
                return;
            }

            // Reached only for messages flagged as coming from onUserVisible; stores the page name
            // used by the listen click tracking, then applies the background image.
            pageName = themeMessage.getPageName();
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor());
            setTopOrNavBackground(themeMessage.getBackgroundImage(), themeMessage.getBackgroundColor());
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {

        }

        @Override
        public void isTop() {
            //回到顶部时展开顶部栏
            if (appBarLayout != null) {
                // Invoked when the content scrolls back to its top, so the header reopens with
                // animation.
                appBarLayout.setExpanded(true, true);
            }

        }
    };

    /**
     * 订阅JS邮件订阅消息和首页刷新消息
     */
    private void registerEventBus() {

        // Both observers are bound to the host fragment's lifecycle; a true email-subscribe event
        // clears the column fragment's email status data.
        LiveDataBus.getInstance().with("received_js_email_subscribe", Boolean.class).observe(getFragment(), aBoolean -> {
            if (aBoolean) {
                if (mColumnFragment != null) {
                    mColumnFragment.clearEmailStatusData();
                }
            }
        });
        // The key includes tabChannelId, so this must run after bindItem has set it, which the
        // order in bindItem guarantees.
        LiveDataBus.getInstance().with("home_tab_refresh" + tabChannelId, Boolean.class).observe(getFragment(), baseEvent -> {
            if (controllFlag) {
                controllFlag = false;
            } else {
                if (mColumnFragment != null) {
                    if (appBarLayout != null) {
                        // Expands the header before refreshing so the reloaded list is shown with
                        // the full header.
                        appBarLayout.setExpanded(true);
                    }
                    mColumnFragment.autoRefresh();
                }
            }
        });

    }

    /**
     * Recomputes the gray flag for the current channelId and grays the header views and the
     * content; a false result changes nothing, so it does not undo earlier graying.
     */
    public void grayUiPage() {
        grayFlag = GrayManager.getInstance().checkChannelHaveGrayView(channelId, GrayManager.getInstance().newsChannelList);
        if (grayFlag) {
            GrayManager.getInstance().setLayerGrayType(rlHeadData);
            GrayManager.getInstance().setLayerGrayType(appBarLayout);
            GrayManager.getInstance().setLayerGrayType(backgroundBottomBg);
            if (mColumnFragment != null) {
                mColumnFragment.grayUiPage();
            }
        }
    }

    /**
     * 设置日历、搜索框、入口等顶部颜色
     */
    private void setCalendarFontColor() {
        // Run on the stored field itself, so the alpha-adjusted value replaces the server value;
        // failures are printed and the value is left as it was.
        if (StringUtils.isNotBlank(searchBoxColor)) {
            try {
                //添加10%透明度
                searchBoxColor = ColorUtils.addAlphaToColor(searchBoxColor, 10);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Same adjustment with 30 for the hint text colour, but without a catch, so a failure here
        // propagates to the caller.
        if (StringUtils.isNotBlank(searchDefaultFontColor)) {
            searchDefaultFontColor = ColorUtils.addAlphaToColor(searchDefaultFontColor, 30);
        }
        String strCalendarBgColor;
        String strCalendarFontColor;
        String strSeparatorColor;
        String strEntranceColor;
        String strBlockColor;
        String strSectionIconColor;
        String strSearchDefaultFontColor;
        String strNewSearchIconColor;
        String strSearchBoxColor;
        // With no top image, the red logo placeholders and the first set of default colours are
        // used; with an image, the white placeholders and a second set. Server colours win in both
        // branches, except the calendar font in night mode.
        if (StringUtils.isEmpty(topImageUrl)) {
            ImageUtils.getInstance().loadImage(ivHomeLog, mainLogoImgUrl, R.drawable.icon_page_home_tag_red);
            ImageUtils.getInstance().loadImage(ivTop, pushUpLogoImgUrl, R.drawable.icon_page_home_tag_red_title);
            // %X prints the colour int in unsigned form, so an opaque 0xFF123456 becomes
            // "#FF123456", an #AARRGGBB string that Color.parseColor accepts; the 06 width only
            // pads smaller values.
            strCalendarBgColor = StringUtils.isEmpty(calendarBgColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.color_B71D26))) : calendarBgColor;
            // In night mode without a top image the calendar font is always the black resource,
            // even if the server sent a colour.
            strCalendarFontColor = SpUtils.isNightMode() ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.black))) : StringUtils.isEmpty(calendarFontColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.white))) : calendarFontColor;
            strSeparatorColor = StringUtils.isEmpty(separatorColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.color_B71D26))) : separatorColor;
            strEntranceColor = StringUtils.isEmpty(entranceColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), R.color.rmrb_ED9027)) : entranceColor;
            strBlockColor = StringUtils.isEmpty(blockColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), R.color.white)) : blockColor;
            strSectionIconColor = StringUtils.isEmpty(sectionIconColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.color_B71D26))) : sectionIconColor;
            strSearchDefaultFontColor = StringUtils.isEmpty(searchDefaultFontColor) ? String.format("#%08X", ContextCompat.getColor(searchIv.getContext(), (R.color.rmrb_000000_light_30))) : searchDefaultFontColor;
            strNewSearchIconColor = StringUtils.isEmpty(newSearchIconColor) ? String.format("#%08X", ContextCompat.getColor(searchIv.getContext(), (R.color.rmrb_000000_light))) : newSearchIconColor;
            strSearchBoxColor = StringUtils.isEmpty(searchBoxColor) ? String.format("#%08X", ContextCompat.getColor(AppContext.getContext(), R.color.rmrb_1aB3B3B3F)) : searchBoxColor;
        } else {
            ImageUtils.getInstance().loadImage(ivHomeLog, mainLogoImgUrl, R.drawable.icon_page_home_tag_white);
            ImageUtils.getInstance().loadImage(ivTop, pushUpLogoImgUrl, R.drawable.icon_page_home_tag_white_title);
            strCalendarBgColor = StringUtils.isEmpty(calendarBgColor) ? String.format("#%08X", ContextCompat.getColor(AppContext.getContext(), (R.color.rmrb_ffffff_light))) : calendarBgColor;
            strCalendarFontColor = StringUtils.isEmpty(calendarFontColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.color_B71D26))) : calendarFontColor;
            strSeparatorColor = StringUtils.isEmpty(separatorColor) ? String.format("#%08X", ContextCompat.getColor(AppContext.getContext(), (R.color.rmrb_ffffff_light))) : separatorColor;
            strEntranceColor = StringUtils.isEmpty(entranceColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), R.color.rmrb_ED9027)) : entranceColor;
            strBlockColor = StringUtils.isEmpty(blockColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), R.color.white)) : blockColor;
            strSectionIconColor = StringUtils.isEmpty(sectionIconColor) ? String.format("#%06X", ContextCompat.getColor(AppContext.getContext(), (R.color.color_B71D26))) : sectionIconColor;
            strSearchDefaultFontColor = StringUtils.isEmpty(searchDefaultFontColor) ? String.format("#%08X", ContextCompat.getColor(searchIv.getContext(), (R.color.color_4dFFFFFF))) : searchDefaultFontColor;
            strNewSearchIconColor = StringUtils.isEmpty(newSearchIconColor) ? String.format("#%08X", ContextCompat.getColor(searchIv.getContext(), (R.color.white))) : newSearchIconColor;
            strSearchBoxColor = StringUtils.isEmpty(searchBoxColor) ? String.format("#%08X", ContextCompat.getColor(AppContext.getContext(), R.color.color_ffffff_10)) : searchBoxColor;
        }
        // Every colour string must be a valid Color.parseColor format or the call throws
        // IllegalArgumentException and stops the remaining styling.
        GradientDrawable shape = new GradientDrawable();
        // The calendar background colour serves as the badge border, the lunar block fill and the
        // text colour of month, day and week, while the calendar font colour only tints the lunar
        // text.
        shape.setStroke(AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.rmrb_dp1), Color.parseColor(strCalendarBgColor));
        dateLL.setBackground(shape);
        tvvYD.setTextColor(Color.parseColor(strCalendarFontColor));
        lunarFL.setBackgroundColor(Color.parseColor(strCalendarBgColor));
        tvYM.setTextColor(Color.parseColor(strCalendarBgColor));
        tvDay.setTextColor(Color.parseColor(strCalendarBgColor));
        tvWeek.setTextColor(Color.parseColor(strCalendarBgColor));
        ivRight.setColorFilter(Color.parseColor(strNewSearchIconColor));
        ivSection.setColorFilter(Color.parseColor(strSectionIconColor));
        clSearch.setBackgroundColor(Color.parseColor(strSearchBoxColor));
        searchIv.setColorFilter(Color.parseColor(strNewSearchIconColor));
        searchBTV.setTextColor(Color.parseColor(strSearchDefaultFontColor));
        divisionLine.setBackgroundColor(Color.parseColor(strSeparatorColor));
        llListen.setBackgroundColor(Color.parseColor(strEntranceColor));
        tvListen.setTextColor(Color.parseColor(strBlockColor));
        ivListen.setColorFilter(Color.parseColor(strBlockColor));
    }

    /**
     * Null models are ignored, leaving the previous binding on screen.
     */
    @Override
    public void bindItem(View view, int position, MenuBean model) {
        if (model == null) {
            return;
        }
        menuBean = model;
        // Without menu data, any attached column fragment is removed, allowing state loss so it
        // can run after state is saved, and the error view takes over the content area.
        if (menuBean.getMenuData() == null) {
            if (mColumnFragment != null) {
                FragmentTransaction fragmentTransaction = getFragment().getChildFragmentManager().beginTransaction();
                fragmentTransaction.remove(mColumnFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            showErrorView(model.errorCode);
        } else {
            hideErrorView();
            pageId = menuBean.getMenuData().getPageId();
            channelId = menuBean.getMenuData().getChannelId();
            // Set before registerEventBus below, because the refresh channel key is built from it.
            tabChannelId = menuBean.getNavId();
            // Same check as grayUiPage, except that the content learns the flag through the
            // fragment calls below.
            grayFlag = GrayManager.getInstance().checkChannelHaveGrayView(channelId, GrayManager.getInstance().newsChannelList);
            if (grayFlag) {
                GrayManager.getInstance().setLayerGrayType(rlHeadData);
                GrayManager.getInstance().setLayerGrayType(appBarLayout);
                GrayManager.getInstance().setLayerGrayType(backgroundBottomBg);
            }
            // An existing fragment is reused and told to load the new page; creation, listener
            // setup and observer registration happen only in the else branch.
            if (mColumnFragment != null) {
                mColumnFragment.loadFirstRequest(pageId, grayFlag);
            } else {
                // The fragment is added into the rv_content container, gets tabChangInter for
                // header data and the gray frame as its root layout.
                mColumnFragment = ColumnFragment.newInstance(pageId, 0, grayFlag, true);
                mColumnFragment.setPageLayoutManagerListener(tabChangInter);
                mColumnFragment.setSuperRootLayout(grayFrameLayout);
                if (getFragment() != null) {
                    FragmentTransaction fragmentTransaction = getFragment().getChildFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.rv_content, mColumnFragment);
                    fragmentTransaction.commit();
                    registerEventBus();
                }
            }

            // The ViewModel is scoped to the host fragment, so rebinding gets the same
            // SearchViewModel instance.
            mViewModel = ViewModelProviders.of(getFragment()).get(SearchViewModel.class);
            mViewModel.observeDetailListener(getFragment(), new SearchListener() {
                @Override
                public void onGetSearchHintsFailure() {
                    // On failure the marquee still shows one item, the default search string
                    // resource.
                    List<String> list = new ArrayList<>();
                    list.add(ResUtils.getString(R.string.str_search_default));
                    searchBTV.startWithList(list);
                }

                @Override
                public void onGetSearchHintsSuccess(List<String> list) {
                    // A null or empty hint list also falls back to the single default string, so
                    // the marquee always gets at least one entry.
                    if (list == null || list.size() <= 0) {
                        List<String> list1 = new ArrayList<>();
                        list1.add(ResUtils.getString(R.string.str_search_default));
                        searchBTV.startWithList(list1);
                    } else {
                        searchBTV.startWithList(list);
                    }
                }
            });

        }

    }

    /**
     * Shows the content container again; the error view is hidden only when it was found.
     */
    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisible(containtView, View.VISIBLE);
    }

    /**
     * Needs a host fragment with a context, since the network check reads
     * getFragment().getContext().
     */
    private void showErrorView(int errorCode) {
        //无网络时显示网络错误
        if (!NetworkUtils.isNetAvailable(getFragment().getContext())) {
            errorCode = 3;
        }
        // Retry hides the error right away and asks the host to reload only when it is a
        // HomeFragment; any other host just sees the content area again.
        mErrorView.setRetryBtnClickListener(() -> {
            hideErrorView();
            Fragment parentFragment = getFragment();
            if (parentFragment instanceof HomeFragment) {
                HomeFragment homeFragment = ((HomeFragment) parentFragment);
                homeFragment.request();
            }
        });
        mErrorView.show(errorCode);
        ViewUtils.setVisible(containtView, View.GONE);
    }

    //顶部栏是否发生过滚动，手指抬起时据此吸附展开或收起
    private boolean animation = false;
    /**
     * halfDistance is half of app bar height minus toolbar height, and dyTranslationX the last
     * collapsed distance, both in pixels from the offset listener.
     */
    private float halfDistance = 0, dyTranslationX = 0;
    /**
     * The bottom-nav id from MenuBean.getNavId, set in bindItem and used for the refresh channel
     * key and the section fallback.
     */
    private String tabChannelId;
    /**
     * Separator view found in prepareItem and tinted with the separator colour.
     */
    private View divisionLine;

    private final BaseClickListener searchListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Opens search at hint position 0, the same entry used by the box and the right icon.
            ProcessUtils.toSearchActivity(0);
        }
    };
    private final BaseClickListener listenListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {

            // Opens the audio channel, then logs the click with the current pageName and pageId,
            // which stay null until a tab change and a bind have set them.
            ProcessUtils.goAudioChannelPage();
            GeneralTrack.getInstance().btnClickTrack(pageName, pageId, "audio_channel_click");
        }
    };

    //打开Section
    private final BaseClickListener sectionListener = new BaseClickListener() {
        // Opens the section drawer with this menu's section nav, or borrows the first cached
        // bottom-nav menu's section nav when this menu has none.
        @Override
        protected void onNoDoubleClick(View view) {
            if (menuBean == null) {
                return;
            }
            SectionNavBean sectionNavBean = menuBean.getSectionNav();
            // The fallback reads the cached bottom navigation JSON and applies only when its first
            // menu has the same navId as the current menu.
            CacheData cacheData = CacheData.getLocalCacheData("bottom_cache_data_key");
            if (cacheData != null && !StringUtils.isBlank(cacheData.getNetWorkData())) {
                BottomNavBean homeBottomNavBean = GsonUtils.fromJson(cacheData.getNetWorkData(), BottomNavBean.class);
                if (homeBottomNavBean != null && homeBottomNavBean.getMenus().get(0) != null) {
                    MenuBean mainMenuBean = homeBottomNavBean.getMenus().get(0);
                    if (mainMenuBean != null && menuBean.getNavId().equals(mainMenuBean.getNavId())) { // 当前主导航menuBean为首页
                        if (mainMenuBean.getSectionNav() != null && sectionNavBean == null) {
                            sectionNavBean = mainMenuBean.getSectionNav();
                        }
                    }
                }
            }

            // When neither source yields a section nav, the tap does nothing; otherwise the bean
            // is posted to the open_section_drawer channel.
            if (sectionNavBean != null) {
                LiveDataBus.getInstance().with("open_section_drawer").postValue(sectionNavBean);
            }
        }
    };
}
