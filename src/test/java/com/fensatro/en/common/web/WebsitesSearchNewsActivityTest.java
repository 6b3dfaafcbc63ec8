/*
 * Taps the Sections H5 card, builds the web screen from that intent, and checks the loaded URL. It
 * then calls the JS bridge's call method with closeWebView, as the page would, and waits for the
 * screen to finish.
 */
package com.fensatro.en.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** An H5 card opens its page in the web screen, whose page talks to the app through the JS bridge (JsApi). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebsitesSearchNewsActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void h5CardLoadsItsPageAndThePageCanCloseIt() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        Intent open = EarlierHome.tap(home.get(), EarlierHome.channel(home, "Sections", "2090"), "10070");
        WebsitesSearchNewsActivity page = Robolectric.buildActivity(WebsitesSearchNewsActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.websitesearch_searchresult_webview);
        assertEquals(ProgramRunner.baseUrl() + "h5/quiz.html", shadowOf(web).getLastLoadedUrl());

        // The object registered on the WebView under the name _dsbridge, read back through the
        // shadow.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        // getMethod finds only a public call(String, String).
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true); // the page calls it through the WebView
        // The first argument names the bridge method and the second is its JSON arguments, here
        // with null data.
        call.invoke(bridge, "closeWebView", "{\"data\":null}");
        // Polls isFinishing, since the close can run after the call returns.
        assertTrue(EarlierHome.waitFor(page::isFinishing));
    }
}
