package com.fensatro.en.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newslist.NewsFragment;
import com.fensatro.en.news.newstab.NewsTabLayout;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The earlier version from its home screen (consent given), as its tests start it. */
public final class EarlierHome {
    private static ActivityController<HomePageActivity> opened;

    private EarlierHome() {
    }

    /** Ends the home screen of the test, as leaving the app does (its tab fragments are process-wide singletons). */
    public static void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /** Points the earlier version at the back end, accepts the consent and opens HomePageActivity (News tab). */
    public static ActivityController<HomePageActivity> open() throws Exception {
        StartEarlier.pointAtBackend();
        RuntimeEnvironment.getApplication();
        SPUtil.put(SpKeyConst.PRIVACY_POLICY_STATUS, true);
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        home.windowFocusChanged(true);
        opened = home;
        return home;
    }

    /** Idles the main looper in 50 ms steps (up to 1200 of them, 50 ms apart: a loaded machine may take a minute) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets about 3 s of work finish (60 steps of 50 ms), for a check that something did not happen. */
    public static void settle() {
        int[] n = {0};
        waitFor(() -> ++n[0] >= 60);
    }

    /** The first shown view under root whose text is text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The News tab's feed of a channel (by its unique id), once its fragment has made its view. */
    public static RecyclerView feed(ActivityController<HomePageActivity> home, String channel) {
        RecyclerView[] got = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : NewsTabLayout.getInstance().getChildFragmentManager().getFragments()) {
                if (f instanceof NewsFragment && channel.equals(((NewsFragment) f).getmChannelUniqueId()) && f.getView() != null) {
                    got[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return got[0] != null;
        });
        return got[0];
    }

    /** Pages the News tab to the channel with this title and returns its feed. */
    public static RecyclerView channel(ActivityController<HomePageActivity> home, String title, String channel) {
        ViewPager pager = home.get().findViewById(R.id.view_pager_news);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
            }
        }
        return feed(home, channel);
    }

    /** The news ids of a feed's cards, in order, once it shows some. */
    @SuppressWarnings("unchecked")
    public static List<String> ids(RecyclerView feed) {
        List<String> ids = new ArrayList<>();
        waitFor(() -> ((BaseQuickAdapter<SectionMultipleItem<ChannelNewsBean>, ?>) feed.getAdapter()).getData().size() > 0);
        for (SectionMultipleItem<ChannelNewsBean> item : ((BaseQuickAdapter<SectionMultipleItem<ChannelNewsBean>, ?>) feed.getAdapter()).getData()) {
            ids.add(item.getBeanData() == null ? null : item.getBeanData().getNewsId());
        }
        return ids;
    }

    /** Taps the card of a news id in a feed (scrolled into view) and returns the activity it starts. */
    @SuppressWarnings("unchecked")
    public static Intent tap(Activity home, RecyclerView feed, String newsId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        int pos = ids(feed).indexOf(newsId) + adapter.getHeaderLayoutCount();
        feed.scrollToPosition(pos);
        waitFor(() -> feed.findViewHolderForAdapterPosition(pos) != null);
        feed.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return next(home);
    }

    /** From the home screen, opens a news of the top channel's feed as its card does. */
    public static NewsDetailActivity detail(String newsId) throws Exception {
        ActivityController<HomePageActivity> home = open();
        Intent intent = tap(home.get(), feed(home, "2001"), newsId);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** What the back end answers to a GET of this path (its own view, as another client would read it). */
    public static String backend(String path) throws Exception {
        try (InputStream in = new URL(ProgramRunner.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent next(Activity from) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Puts the device on Wi-Fi (Robolectric's default network is mobile data). */
    public static void onWifi(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The list that shows the given view. */
    public static RecyclerView shownList(View v) {
        while (!(v instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return (RecyclerView) v;
    }
}
