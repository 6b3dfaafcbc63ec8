package com.fensatro.en.news.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.view.web.NativeViewWeb;
import com.fensatro.en.view.web.NativeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.kernel.floating.audio.SingleFloatManager;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.controler.NewsVideoControlView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The article body: embedded video and audio with the floating mini bar, font size, and the actions on
 * selected text. The body is the bundled page in a WebView, whose script Robolectric does not run: the tests act
 * as the page through the bridge it talks to ("namespace").
 */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ArticleBodyTest {

    @After
    public void leave() {
        if (!PDAudio.getInstance().getSource().isEmpty()) {
            SingleFloatManager.getInstance().release(false); // the mini bar's close, as its owner does
            PDAudio.getInstance().destroy();
        }
        EarlierHome.close();
    }

    @Test
    public void embeddedVideoAndAudioTakeTurnsAndTheMiniBarFollowsTheAudio() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        Intent open = EarlierHome.tap(home.get(), EarlierHome.feed(home, "2001"), "10008");
        home.pause().stop();
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
        ProgramHost.compose(detail.get());
        NativeWebView web = body(detail.get());
        JsonObject article = pageLoads(web);
        reportMedia(web, article.getAsJsonObject("data").get("newsContent").getAsString());

        View root = detail.get().getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "00:20") != null)); // the video's length
        NewsVideoPlayer video = root.findViewById(R.id.nvp_web_video);
        // on Wi-Fi: on a mobile network the player asks first, as the auto-play setting is Wi-Fi only
        EarlierHome.onWifi(detail.get());
        video.findViewById(R.id.iv_play_news_video_player).performClick();
        assertTrue(EarlierHome.waitFor(video::isPlaying));

        root.findViewById(R.id.iv_play_pause_news_detail).performClick();
        assertTrue(EarlierHome.waitFor(() -> PDAudio.getInstance().isPlaying()));
        assertTrue(PDAudio.getInstance().getSource().endsWith("/media/talk-10008.mp3?duration=30"));
        assertEquals("10008", PDAudio.getInstance().getId());
        assertTrue(video.isPaused());
        // the mini bar slides in expanded; scrolling the article folds it to its playing mark
        View bar = detail.get().findViewById(R.id.shadowLayout);
        assertTrue(bar != null && bar.isShown());
        assertFalse(SingleFloatManager.getInstance().isPlayingMode());
        RecyclerView list = detail.get().findViewById(R.id.news_detail_list);
        list.smoothScrollBy(0, 300);
        int[] steps = {0};
        assertTrue(EarlierHome.waitFor(() -> SingleFloatManager.getInstance().isPlayingMode() || ++steps[0] > 10));
        assertTrue(SingleFloatManager.getInstance().isPlayingMode());
        assertTrue(list.computeVerticalScrollOffset() > 0);
        // the body cleared, as for another video of its series: the removed audio item's time follows the player no more
        android.widget.TextView time = root.findViewById(R.id.tv_time_current_news_detail);
        ((NativeViewWeb) web.getParent()).clear();
        time.setText("");
        EarlierHome.settle();
        assertEquals("", time.getText().toString());

        // leaving the article: the audio plays on and the home screen shows the mini bar
        // a back press ends in the activity's finish() on a device (Robolectric's back handling skips the override)
        detail.get().finish();
        detail.pause().stop().destroy();
        home.restart().start().resume().visible();
        assertTrue(EarlierHome.waitFor(() -> home.get().findViewById(R.id.shadowLayout) != null
                && home.get().findViewById(R.id.shadowLayout).isShown()));
        assertTrue(PDAudio.getInstance().isPlaying());
    }

    /** The mini bar asked to show once the activity it was given is gone: the call returns without a crash. */
    @Test
    public void miniBarShowsNothingOnceItsActivityIsGone() {
        // a weak reference to null reads as one whose activity was destroyed and collected
        SingleFloatManager.getInstance().setActivity(null).show("cover.png", false);
    }

    /** A VIDEO tab row played 10 s and left for an article: the article's own video starts at its beginning. */
    @Test
    public void embeddedVideoStartsAtItsBeginningAfterAnotherVideoWasLeftHalfWay() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        ProgramHost.compose(home.get());
        EarlierHome.onWifi(home.get());
        EarlyScreen.click(home.get(), "VIDEO");
        RecyclerView list = EarlierHome.shownList(EarlyScreen.waitFor(home.get(), "Video: inside the new space station"));
        NewsVideoPlayer row = list.getChildAt(0).findViewById(R.id.nvp_channel_news_video_item);
        find(row, NewsVideoControlView.class).performClick();
        assertTrue(EarlierHome.waitFor(row::isPlaying));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        EarlyScreen.click(home.get(), "NEWS");
        Intent open = EarlierHome.tap(home.get(), EarlierHome.feed(home, "2001"), "10008");
        home.pause().stop();
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
        ProgramHost.compose(detail.get());
        NativeWebView web = body(detail.get());
        reportMedia(web, pageLoads(web).getAsJsonObject("data").get("newsContent").getAsString());
        View root = detail.get().getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "00:20") != null));
        NewsVideoPlayer video = root.findViewById(R.id.nvp_web_video);
        video.findViewById(R.id.iv_play_news_video_player).performClick();
        assertTrue(EarlierHome.waitFor(video::isPlaying));
        assertTrue(video.getCurrentPosition() < 5_000);
    }

    /** Two audio items and the body cleared: the player going idle (its mini bar closed) touches neither removed item. */
    @Test
    public void clearedBodyLeavesNoAudioItemFollowingThePlayer() throws Exception {
        NativeWebView web = body(EarlierHome.detail("10001"));
        pageLoads(web);
        reportMedia(web, "<audio src=\"https://media.example/one.mp3\" title=\"One\"><audio src=\"https://media.example/two.mp3\" title=\"Two\">");
        NativeViewWeb views = (NativeViewWeb) web.getParent();
        android.widget.TextView first = views.findViewById(R.id.tv_time_current_news_detail);
        views.clear();
        first.setText("");
        PDAudio.getInstance().destroy();
        assertEquals("", first.getText().toString());
    }

    /** The body paused, then the page reports its media again: each is laid over the body once. */
    @Test
    public void mediaReportedAgainAfterAPauseIsLaidOverTheBodyOnce() throws Exception {
        NativeWebView web = body(EarlierHome.detail("10008"));
        String html = pageLoads(web).getAsJsonObject("data").get("newsContent").getAsString();
        reportMedia(web, html);
        NativeViewWeb views = (NativeViewWeb) web.getParent();
        int laid = views.getChildCount();
        views.onPause();
        reportMedia(web, html, 950);
        assertEquals(laid, views.getChildCount());
    }

    @Test
    public void fontSizeControlResizesTheBodyText() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10001");
        NativeWebView web = body(detail);
        assertEquals("16px", pageLoads(web).get("size").getAsString()); // Medium
        detail.findViewById(R.id.news_detail_top_font).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar);
        assertEquals(33, bar.getProgress()); // Medium, the default
        assertTrue(EarlierHome.waitFor(() -> bar.getWidth() > 0));
        drag(bar, bar.getWidth() - 1);
        assertEquals(100, bar.getProgress());
        assertEquals("X-Large", SPUtil.get(SpKeyConst.key_font_size, ""));
        assertTrue(EarlierHome.waitFor(() -> "javascript:changeFontSize('20px')".equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void selectedTextCanBeSearchedOrTranslated() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10001");
        NativeWebView web = body(detail);
        pageLoads(web);
        Menu menu = select(web);
        assertEquals("Translate", menu.findItem(R.id.Informal_translate).getTitle().toString());
        menu.performIdentifierAction(R.id.Informal_translate, 0);
        // asks the page for the selection; its answer is looked up in the dictionary (CommonUrl.translate, on the back end)
        assertEquals("javascript:namespace.onSelect(12, window.document.getSelection().toString())", shadowOf(web).getLastLoadedUrl());
        assertTrue(translated(web, "targets", "target", "US [ˈtɑrɡɪt]", "UK [ˈtɑːɡɪt]", "n. 目标；靶子；对象", "v. 把……作为目标；瞄准"));
        assertTrue(translated(web, "Beijing", "Beijing", "No translation found"));
        assertTrue(translated(web, "Climate targets were also on the table", "Climate targets were also on the table", "气候 目标 were 也 在……上 这 桌子"));

        menu = select(web);
        menu.performIdentifierAction(R.id.Informal_search, 0);
        assertEquals("javascript:namespace.onSelect(13, window.document.getSelection().toString())", shadowOf(web).getLastLoadedUrl());
        js(web, "onSelect", 13, "climate targets"); // the page answers with the selection
        Intent search = EarlierHome.next(detail);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("climate targets", search.getStringExtra("searchpage_querytext"));
        assertFalse(search.getBooleanExtra("Is_Direct_Search", true));
    }

    /** A topic link the body hands over: the parameters after the topic's id are read as well. */
    @Test
    public void topicLinkKeepsTheParametersAfterItsId() {
        WebParserHelper.WebParams link = WebParserHelper.getInstance().parserUrl("https://share.sample-news.example/topic?topicUniqueId=10040&isVideoTopic=1&dataMode=7");
        assertEquals("10040", link.topicUniqueId);
        assertEquals(1, link.isVideoTopic);
        assertEquals(7, link.dataMode);
    }

    /** The page answers Translate with the selection; the translate dialog comes to show all the texts, and is closed. */
    static boolean translated(NativeWebView web, String selection, String... texts) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        js(web, "onSelect", 12, selection);
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean shown = dialog != before && EarlierHome.waitFor(() -> java.util.Arrays.stream(texts)
                .allMatch(t -> EarlierHome.findText(dialog.getWindow().getDecorView(), t) != null));
        dialog.dismiss();
        return shown;
    }

    /** The article's body view, once the detail list shows it. */
    static NativeWebView body(NewsDetailActivity detail) {
        View root = detail.getWindow().getDecorView();
        NativeWebView[] got = new NativeWebView[1];
        assertTrue(EarlierHome.waitFor(() -> (got[0] = find(root, NativeWebView.class)) != null));
        return got[0];
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T w = find(((ViewGroup) v).getChildAt(i), type);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The bundled page finishes loading; returns what the app then hands it (getDetails: font size and article). */
    static JsonObject pageLoads(NativeWebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String prefix = "javascript:getDetails(";
        assertTrue(EarlierHome.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix)));
        String call = shadowOf(web).getLastLoadedUrl();
        return JsonParser.parseString(call.substring(prefix.length(), call.length() - 1)).getAsJsonObject();
    }

    /** As the page does once it has laid out the article: tells where its video and audio elements sit. */
    static void reportMedia(NativeWebView web, String html) throws Exception {
        reportMedia(web, html, 900);
    }

    /** The same, with the page's content at the given height (a report at an unchanged height is ignored). */
    static void reportMedia(NativeWebView web, String html, int height) throws Exception {
        JsonArray views = new JsonArray();
        Matcher tag = Pattern.compile("<(video|audio)\\b([^>]*)>").matcher(html);
        while (tag.find()) {
            JsonObject v = new JsonObject();
            Matcher a = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(tag.group(2));
            while (a.find()) {
                v.addProperty(a.group(1), a.group(2));
            }
            JsonObject view = new JsonObject();
            view.addProperty("type", "video".equals(tag.group(1)) ? "1" : "2");
            view.addProperty("url", v.get("src").getAsString());
            view.addProperty("cover", v.has("poster") ? v.get("poster").getAsString() : null);
            view.addProperty("title", v.get("title").getAsString());
            view.addProperty("duration", Uri.parse(v.get("src").getAsString()).getQueryParameter("duration"));
            view.addProperty("horizontal", "0");
            JsonObject at = new JsonObject();
            at.addProperty("left", 0);
            at.addProperty("top", 240 + 230 * views.size());
            at.addProperty("width", 330);
            at.addProperty("height", "video".equals(tag.group(1)) ? 186 : 56);
            view.add("visible", at);
            views.add(view);
        }
        assertEquals(2, views.size());
        JsonObject data = new JsonObject();
        data.addProperty("viewHeight", height);
        data.add("viewArr", views);
        js(web, "jsGetDetails", data.toString());
    }

    /** Calls the app's bridge method as the page's script does. */
    static void js(NativeWebView web, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("namespace");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        EarlierHome.waitFor(() -> true);
    }

    /** A long press on the body's text starts the selection's floating action mode; returns its menu. */
    static Menu select(NativeWebView web) {
        ActionMode mode = web.startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(Menu.NONE, android.R.id.selectAll, 0, android.R.string.selectAll);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        }, ActionMode.TYPE_FLOATING);
        return mode.getMenu();
    }

    /** A finger put on the seek bar and lifted at x. */
    static void drag(View bar, float x) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        EarlierHome.waitFor(() -> true);
    }
}
