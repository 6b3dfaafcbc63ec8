/*
 * Builds the text page with the title and text_type extras of the Privacy Policy link. It waits
 * for the WebView to load something, then checks that the loaded URL is the bundled protocol asset
 * and that the title text is shown.
 */
package com.fensatro.en.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The text page that the consent dialog's "Privacy Policy" link opens (PureTextPresenterImpl). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PureTextActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void privacyPolicyLinkShowsThePolicyPage() throws Exception {
        // Home is opened first, so the page is built with the app already started; leave() closes
        // home again.
        EarlierHome.open();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PureTextActivity.class)
                .putExtra("web_view_title", "Privacy Policy").putExtra("text_type", "Privacy Policy");
        PureTextActivity page = Robolectric.buildActivity(PureTextActivity.class, link).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The load can happen after setup, so the test polls until a URL has been recorded.
        assertTrue(EarlierHome.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertEquals("file:///android_asset/protocol/protocol-1001.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(EarlierHome.findText(page.getWindow().getDecorView(), "Privacy Policy") != null);
    }
}
