/*
 * Opens the article, H5 and legal text pages as Pages.article, ProcessUtils or an app link starts
 * them, and checks what each page loads, shows and answers. The test plays the page's JavaScript:
 * it takes the MainJavascriptInterface registered as WebViewJavascriptBridge from the WebView's
 * Robolectric shadow and calls its jsCall_ methods with JSON and a callback id. It reads replies
 * from the last loaded URL after Uri.decode. Share-panel steps use inDialog and share, and the
 * favorite tests log in through CommentTest first so collectStatus can ask the back end with the
 * user's token.
 */
package com.ralrobex.webview;

import static com.ralrobex.common.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.Pages;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.webview.custom.MainJavascriptInterface;
import com.ralrobex.webview.protocol.PureTextActivity;
import com.ralrobex.webview.ui.ArticleDetailActivity;
import com.ralrobex.webview.ui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;

/** The article page, the H5 page and the legal text pages, opened as ProcessUtils opens them. */
@RunWith(ProgramRunner.class)
public class WebPagesTest {

    @org.junit.After
    public void closeScreens() {
        Pages.close();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Pages.open(type);
    }

    static void idle() {
        Pages.idle();
    }

    static WebView web(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /**
     * True for the first shown TextView whose text contains text anywhere, not only as an exact
     * match. Hidden views and their children never count.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void articlePageGetsDetailAndAnswersBridge() throws Exception {
        ArticleDetailActivity page = Pages.article("10001");
        WebView webView = web(page);
        // every page load and bridge message, task by task, until the detail has come back
        StringBuilder loaded = new StringBuilder();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each reply replaces the last loaded URL, so the main looper is run one task at a time
        // and the URL is recorded after every task, keeping replies that a later task overwrites.
        // The inner loop stops when no task is queued (next is 0) or the next one is more than 2 s
        // ahead, so far-off delayed tasks do not jump the clock. The outer loop gives up after 400
        // rounds of 30 ms.
        for (int i = 0; i < 400 && loaded.indexOf("jsCall_receiveAppData") < 0; i++) {
            Thread.sleep(30);
            long next = looper.getNextScheduledTaskTime().toMillis();
            while (next > 0 && next < SystemClock.uptimeMillis() + 2000) {
                looper.runToNextTask();
                loaded.append(Uri.decode(shadowOf(webView).getLastLoadedUrl())).append('\n');
                next = looper.getNextScheduledTaskTime().toMillis();
            }
        }
        idle();
        // the detail from the back end is handed to the page through the bridge
        assertTrue("detail not handed", loaded.toString().lines().anyMatch(
                l -> l.contains("jsCall_receiveAppData") && l.contains("Leaders meet to discuss global trade")));

        // the page asks for the comments: the sheet opens with the article's comments from the back end
        MainJavascriptInterface bridge =
                (MainJavascriptInterface) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
        // the page's API proxy call is answered to its callback with the back end's reply
        bridge.jsCall_appData("{\"method\":\"GET\",\"url\":\"api/rmrb-comment/comment/en/c/contentCommentList\","
                + "\"parameters\":{\"contentId\":\"10001\",\"contentType\":\"8\",\"pageNum\":1,\"pageSize\":10}}", "cb7");
        String answer = "";
        // Only the newest loaded URL is read each round, so the comment reply must be the latest
        // load at some check within 400 × 30 ms.
        for (int i = 0; i < 400 && !answer.contains("Good to see the talks moving forward."); i++) {
            Thread.sleep(30);
            idle();
            answer = Uri.decode(shadowOf(webView).getLastLoadedUrl());
        }
        // cb7 shows the reply went to the callback id passed with the call.
        assertTrue(answer, answer.contains("cb7") && answer.contains("Good to see the talks moving forward."));
    }

    @Test
    public void h5PageShowsErrorViewOnFailedLoad() {
        Pages.host();
        ContentBean bean = new ContentBean();
        bean.setObjectType("6");
        bean.setLinkUrl("http://127.0.0.1:1/missing");
        // processPage picks the page from the bean; the next lines check that object type 6 with a
        // link opened H5Activity on that link.
        ProcessUtils.processPage(bean);
        H5Activity page = open(H5Activity.class);
        WebView webView = web(page);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("127.0.0.1:1/missing"));
        // A main-frame GET request made by hand. The error is delivered by calling the page's
        // WebViewClient directly, not through a real failed load.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://127.0.0.1:1/missing"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "failed"; }
        });
        idle();
        assertEquals(View.GONE, webView.getVisibility());
        assertTrue(page.findViewById(R.id.default_root_layout).isShown());
    }

    @Test
    public void legalTextsComeFromAssets() {
        Pages.host();
        // The title alone picks the asset file: both calls pass an empty second argument and get
        // different pages.
        ProcessUtils.goToProtocolPage("Terms of Service", "");
        assertEquals("file:///android_asset/protocol/protocol-1006.html",
                shadowOf(web(open(PureTextActivity.class))).getLastLoadedUrl());
        ProcessUtils.goToProtocolPage("Privacy Policy", "");
        assertEquals("file:///android_asset/protocol/protocol-1001.html",
                shadowOf(web(open(PureTextActivity.class))).getLastLoadedUrl());
    }

    /**
     * Same 400 × 50 ms polling as the search tests, but the failure message carries the latest
     * toast, which is the text the favorite and save steps are judged by.
     */
    static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(what + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }


    /** The text {@code entry} in a dialog that is showing, or null. */
    static View inDialog(String entry) {
        // getShownDialogs also lists dialogs that have since been dismissed, so only those still
        // showing are searched; the first match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View found = d.isShowing() ? find(d.getWindow().getDecorView(), entry) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the entry of the share panel (a list row: its text's parent takes the click). */
    static void share(String entry) throws InterruptedException {
        // the panel opens once it has asked the back end for the collect state
        waitFor(entry, () -> inDialog(entry) != null);
        View text = inDialog(entry);
        View row = text;
        // Climbs from the text to the nearest ancestor with a click listener. At the top of the
        // window the parent is no longer a View, so the climb ends there and that view is clicked.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Asks the back end directly, outside the page, with the user token for one content sent with
     * contentType 6. Returns data[0].collectStatus as a string, which the tests compare with 0 and
     * 1.
     */
    static String collectStatus(String contentId) throws Exception {
        return com.alibaba.fastjson.JSON.parseObject(com.ralrobex.comment.CommentTest.call(
                "api/rmrb-interact/interact/en/c/batchCollect/status", com.ralrobex.toolset.SpUtils.getUserToken(),
                "{\"contentList\":[{\"contentId\":\"" + contentId + "\",\"contentType\":\"6\"}]}"))
                .getJSONArray("data").getJSONObject(0).getString("collectStatus");
    }

    @Test
    public void h5ContentSharesAndCollects() throws Exception {
        // Log-in comes first since the Favorite steps and collectStatus use the user token.
        com.ralrobex.comment.CommentTest.login();
        Pages.host();
        // The app link carries content 10070 and is what starts the H5 page.
        ProcessUtils.linkJump(0, ProcessUtils.parseLinkUrl("app://openwith?skipType=1&contentType=h5news&contentId=10070"));
        H5Activity page = open(H5Activity.class);
        TextView title = page.findViewById(R.id.tv_title);
        // The panel is opened from iv_more, so the wait also needs that button shown, not only the
        // title filled.
        waitFor("detail", () -> title.isShown() && title.getText().toString().startsWith("Quiz: how well")
                && page.findViewById(R.id.iv_more).isShown());

        // the share panel's copy link puts the content's share address on the clipboard
        page.findViewById(R.id.iv_more).performClick();
        idle();
        share("Copy link");
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        waitFor("copied", () -> clip.getPrimaryClip() != null);
        // The copied text must end with the share path h5/article-10070.html; the clip itself is
        // the message on failure.
        assertTrue(String.valueOf(clip.getPrimaryClip()), clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("h5/article-10070.html"));

        // Facebook goes through the share stand-in and closes the panel
        page.findViewById(R.id.iv_more).performClick();
        idle();
        share("Facebook");
        waitFor("shared", () -> inDialog("Facebook") == null);

        // Favorite adds the content to the reader's favorites at the back end, and again removes it
        assertEquals("0", collectStatus("10070"));
        page.findViewById(R.id.iv_more).performClick();
        idle();
        share("Favorite");
        waitFor("collected", () -> "Added to favorites".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("1", collectStatus("10070"));
        page.findViewById(R.id.iv_more).performClick();
        idle();
        share("Favorite");
        // The previous toast said Added, so waiting for Removed can only pass on a new toast.
        waitFor("removed", () -> "Removed from favorites".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("0", collectStatus("10070"));
    }

    @Test
    public void articleBridgeSharesSavesGalleryCollectsAndPlays() throws Exception {
        com.ralrobex.comment.CommentTest.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        ArticleDetailActivity page = Pages.article("10001");
        MainJavascriptInterface bridge =
                (MainJavascriptInterface) shadowOf(web(page)).getJavascriptInterface("WebViewJavascriptBridge");
        // The audio, page and picture addresses below are built on the network layer's base URL,
        // so they point at the back end the app uses.
        String base = com.ralrobex.network.NetManager.getNetManager().getBaseUrl();
        // the page hands back the detail it shows, here with a read-aloud track: the play control appears
        bridge.jsCall_receiveH5Data("{\"dataSource\":\"1\",\"dataJson\":{\"newsId\":\"10001\",\"newsType\":\"8\","
                + "\"newsTitle\":\"Leaders meet to discuss global trade and climate\",\"appstyle\":\"1\",\"audioList\":[{\"audioUrl\":\""
                + base + "media/audio-10001.mp3\",\"voicer\":\"emma\",\"duration\":60}]}}", "cb0");
        idle();
        assertTrue(page.findViewById(R.id.llPlay).isShown());

        // audio: the page's listen button plays the article's track in the app's player
        bridge.jsCall_clickVoiceIcon("{}", "cb1");
        waitFor("playing", () -> com.ralrobex.player.vodice.PlayerManager.getInstance().getCurrentPlayingMusic() != null
                && com.ralrobex.player.vodice.PlayerManager.getInstance().getCurrentPlayingMusic().getUrl().endsWith("audio-10001.mp3"));

        // share to platform 6: the system chooser with the page's address
        bridge.jsCall_share("{\"sharePlatform\":\"6\",\"webpageUrl\":\"" + base + "h5/article-10001.html\"}", "cb2");
        // The share comes as an ACTION_CHOOSER intent wrapping the send intent, whose EXTRA_TEXT
        // must equal the webpageUrl passed in.
        Intent chooser = Pages.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(base + "h5/article-10001.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // image gallery: dataSource 3 opens the image slides with the page's pictures
        bridge.jsCall_receiveH5Data("{\"dataSource\":\"3\",\"imgListData\":\"[{\\\"picPath\\\":\\\"" + base
                + "img/c62828_600x400.png\\\"}]\"}", "cb3");
        Intent slides = Pages.next();
        assertEquals("com.ralrobex.displayui.main.detail.img.ImageSlideActivity", slides.getComponent().getClassName());
        assertTrue(((com.ralrobex.router.data.ActionBean) slides.getSerializableExtra("action_key")).paramBean.params
                .contains("c62828_600x400.png"));

        // save image: the picture is downloaded into the gallery folder
        bridge.jsCall_saveImage("{\"content\":\"" + base + "img/c62828_600x400.png\"}", "cb4");
        waitFor("saved", () -> "Picture saved".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // collect: the page's collect state is what the toolbar's share panel toggles at the back end
        bridge.jsCall_updateCollectStatus("{\"contentId\":\"10001\",\"collectStatus\":\"1\"}", "cb5");
        idle();
        page.findViewById(R.id.iv_more).performClick();
        idle();
        share("Favorite");
        waitFor("uncollected", () -> "Removed from favorites".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        bridge.jsCall_updateCollectStatus("{\"contentId\":\"10001\",\"collectStatus\":\"0\"}", "cb6");
        idle();
        Thread.sleep(1100);
        page.findViewById(R.id.iv_more).performClick();
        idle();
        share("Favorite");
        // The latest toast was Removed, so Added matches only a new one, and the back end then has
        // to report 1.
        waitFor("collected", () -> "Added to favorites".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("1", collectStatus("10001"));
    }
}
