/*
 * Exercises behaviour that every screen shares: a throttled response raising a countdown dialog,
 * connectivity broadcasts passed on to the article's WebView script, the optional and forced forms
 * of the update dialog, the storage tips shown before saving an image, and the gray-mode channel
 * check. Back-end answers are arranged by POSTing to underscore-prefixed paths through
 * CommentTest.call. waitFor advances the looper only 50 ms per step, so timed dialogs are seen
 * mid-countdown. Dialogs are found among Robolectric's shown dialogs, by type or by a text they
 * hold.
 */
package com.ralrobex.common;

import static com.ralrobex.common.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.comment.CommentTest;
import com.ralrobex.common.dialog.FlowTooBigDialog;
import com.ralrobex.common.dialog.UpdateUtil;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.webview.custom.MainJavascriptInterface;
import com.ralrobex.webview.ui.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What every screen shares: the flow-too-large dialog, network changes, update and permission dialogs, gray mode. */
@RunWith(ProgramRunner.class)
public class SharedBehaviourTest {

    @org.junit.After
    public void closeScreens() {
        Pages.close();
    }

    /**
     * Advances the main looper's clock by ms, running only the tasks that fall due in that time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits in small steps of looper time, so timed screens (countdowns) are not run past. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(what + " " + state, done.getAsBoolean());
    }

    static Object state = "";

    /**
     * Returns the first dialog of the given type that is still showing, or null. Dismissed dialogs
     * stay in the shown list, which is why isShowing is checked.
     */
    static <T> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Like shown, but matches a still-showing dialog holding a shown text view with exactly this
     * text.
     */
    static Dialog shownWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }


    @Test
    public void flowTooLargeDialogCountsDownAndCloses() throws Exception {
        Pages.host();
        // the back end answers 429 to the next content request
        CommentTest.call("_outage", null, "{\"path\":\"api/rmrb-bff-display-en/content/en/c/content/detail\",\"count\":1,\"status\":429}");
        // The content is fetched through the app's shared network helper, which is the call that
        // meets the 429.
        CommonNetUtils.getInstance().getContentDetail("10001", null);
        waitFor("flow dialog", () -> shown(FlowTooBigDialog.class) != null);
        FlowTooBigDialog dialog = shown(FlowTooBigDialog.class);
        TextView count = dialog.findViewById(com.ralrobex.webview.R.id.titlt);
        // The countdown starts at 10. After 1.1 s of looper time it reads 9, so it drops one per
        // second.
        assertEquals("10", count.getText().toString());
        idle(1100);
        assertEquals("9", count.getText().toString());
        // back does not close it; the countdown does
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // 12 s covers the remaining nine ticks, so the dialog has closed itself by then.
        idle(12000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkChangesReachTheArticlePage() throws Exception {
        ArticleDetailActivity page = Pages.article("10001");
        WebView web = page.findViewById(com.ralrobex.webview.R.id.webView);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        state = new Object() {
            public String toString() {
                return Uri.decode(shadowOf(web).getLastLoadedUrl());
            }
        };

        // A disconnected Wi-Fi NetworkInfo becomes the active network and is broadcast as a
        // connectivity change.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(down);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, down));
        // The page tells its script by loading a URL that calls
        // jsCall_appNetworkStatusChangedEvent. Decoding the URL and removing backslashes lets the
        // escaped JSON be matched as networkStatus 0.
        waitFor("told offline", () -> Uri.decode(shadowOf(web).getLastLoadedUrl()).contains("jsCall_appNetworkStatusChangedEvent")
                && Uri.decode(shadowOf(web).getLastLoadedUrl()).replace("\\", "").contains("\"networkStatus\":0"));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        // The Wi-Fi reconnect must be reported as networkStatus 1.
        waitFor("told wifi", () -> Uri.decode(shadowOf(web).getLastLoadedUrl()).replace("\\", "").contains("\"networkStatus\":1"));
    }

    @Test
    public void updateDialogOnceOptionalAlwaysWhenForced() throws Exception {
        Activity screen = Pages.host();
        // Counts calls to the callback passed to checkUpdate.
        int[] backs = {0};
        // a newer version, offered once (promptsType 0)
        CommentTest.call("_site", null, "{\"version\":{\"latest\":\"4.4.0\",\"minimum\":\"4.3.0\",\"content\":\"New audio player.\",\"promptsType\":\"0\"}}");
        UpdateUtil.checkUpdate(screen, true, () -> backs[0]++);
        waitFor("update offered", () -> shownWith("v4.4.0") != null);
        Dialog offer = shownWith("v4.4.0");
        assertNotNull(find(offer.getWindow().getDecorView(), "New audio player."));
        find(offer.getWindow().getDecorView(), "Later").performClick();
        idle(100);
        assertFalse(offer.isShowing());
        // Tapping Later closes the dialog and runs the callback exactly once.
        assertEquals(1, backs[0]);
        UpdateUtil.checkUpdate(screen, true, () -> backs[0]++);
        // The same optional version is checked again. No dialog shows, but the callback still
        // runs, and the wait uses it to know the check finished.
        waitFor("not offered twice", () -> backs[0] == 2);
        assertNull(shownWith("v4.4.0"));

        // below the minimum the update is forced: no "Later", no cancel, shown every time
        CommentTest.call("_site", null, "{\"version\":{\"latest\":\"4.4.0\",\"minimum\":\"4.4.0\",\"content\":\"Required.\",\"promptsType\":\"0\"}}");
        UpdateUtil.checkUpdate(screen, true, () -> backs[0]++);
        waitFor("update forced", () -> shownWith("Required.") != null);
        Dialog forced = shownWith("Required.");
        assertNull(find(forced.getWindow().getDecorView(), "Later"));
        assertFalse(shadowOf(forced).isCancelable());
        // Sets the site's version data again after the forced check, so later reads get these
        // values instead of the forced ones.
        CommentTest.call("_site", null, "{\"version\":{\"latest\":\"4.3.9\",\"minimum\":\"4.3.0\",\"content\":\"Bug fixes and performance improvements.\",\"promptsType\":\"1\"}}");
    }

    @Test
    public void saveImageAsksForStorageFirst() throws Exception {
        ArticleDetailActivity page = Pages.article("10001");
        MainJavascriptInterface bridge = (MainJavascriptInterface)
                shadowOf((WebView) page.findViewById(com.ralrobex.webview.R.id.webView)).getJavascriptInterface("WebViewJavascriptBridge");
        // The image URL points at the same test server, built from the app's base URL.
        bridge.jsCall_saveImage("{\"content\":\"" + com.ralrobex.network.NetManager.getNetManager().getBaseUrl()
                + "img/c62828_600x400.png\"}", "cb");
        // without the media permissions the tips dialog explains first, with one button, and nothing is saved yet
        state = new Object() {
            public String toString() {
                StringBuilder b = new StringBuilder();
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    b.append(d.getClass().getSimpleName()).append(d.isShowing()).append(' ');
                }
                return b.toString() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            }
        };
        waitFor("tips", () -> shownWith("Reminder") != null);
        Dialog tips = shownWith("Reminder");
        assertNotNull(find(tips.getWindow().getDecorView(),
                "Storage access is off. Turn it on in Settings to pick and save pictures."));
        assertNotNull(find(tips.getWindow().getDecorView(), "OK"));
        // No toast has been shown, so no save result has been reported.
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grayModeOnlyWhenSwitchedOn() {
        GrayManager gray = GrayManager.getInstance();
        MourningModelBean bean = new MourningModelBean();
        // Channel 2090 is in the service list, and the news list is given empty.
        bean.setServiceList(List.of("2090"));
        bean.setNewsList(List.of());
        gray.saveChannelList(bean);
        gray.switchOpen = false;
        // With the switch off, even a listed channel is not gray.
        assertFalse(gray.checkAllChannelHaveGrayView("2090"));
        gray.switchOpen = true;
        // an empty list is no list; the channel is found in the last one
        assertNull(gray.newsChannelList);
        assertTrue(gray.checkAllChannelHaveGrayView("2090"));
        assertFalse(gray.checkAllChannelHaveGrayView("2001"));
        View view = new View(RuntimeEnvironment.getApplication());
        gray.setLayerGrayType(view);
        // Graying a view switches it to a hardware layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, view.getLayerType());
        gray.clearData();
        // clearData drops the saved lists, so the same channel is no longer found.
        assertFalse(gray.checkAllChannelHaveGrayView("2090"));
        // switchOpen is a field of a shared singleton, so it is turned off again for later tests.
        gray.switchOpen = false;
    }
}
