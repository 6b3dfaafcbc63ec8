package com.ralrobex.webview;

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

    static <T extends Activity> T open(Class<T> type) {
        return Pages.open(type);
    }

    static void idle() {
        Pages.idle();
    }

    static WebView web(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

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
        Pages.host();
        ContentBean bean = new ContentBean();
        bean.setObjectType("8");
        bean.setObjectId("10001");
        ProcessUtils.processPage(bean);
        ArticleDetailActivity page = open(ArticleDetailActivity.class);
        WebView webView = web(page);
        // every page load and bridge message, task by task, until the detail has come back
        StringBuilder loaded = new StringBuilder();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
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
        for (int i = 0; i < 400 && !answer.contains("Good to see the talks moving forward."); i++) {
            Thread.sleep(30);
            idle();
            answer = Uri.decode(shadowOf(webView).getLastLoadedUrl());
        }
        assertTrue(answer, answer.contains("cb7") && answer.contains("Good to see the talks moving forward."));
    }

    @Test
    public void h5PageShowsErrorViewOnFailedLoad() {
        Pages.host();
        ContentBean bean = new ContentBean();
        bean.setObjectType("6");
        bean.setLinkUrl("http://127.0.0.1:1/missing");
        ProcessUtils.processPage(bean);
        H5Activity page = open(H5Activity.class);
        WebView webView = web(page);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("127.0.0.1:1/missing"));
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
        ProcessUtils.goToProtocolPage("Terms of Service", "");
        assertEquals("file:///android_asset/protocol/protocol-1006.html",
                shadowOf(web(open(PureTextActivity.class))).getLastLoadedUrl());
        ProcessUtils.goToProtocolPage("Privacy Policy", "");
        assertEquals("file:///android_asset/protocol/protocol-1001.html",
                shadowOf(web(open(PureTextActivity.class))).getLastLoadedUrl());
    }
}
