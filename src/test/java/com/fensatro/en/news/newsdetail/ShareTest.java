/*
 * Checks that sharing article 10001 to Twitter starts a view intent carrying the article's share
 * link. The test first installs a package with the Twitter package name in Robolectric's package
 * manager. It then opens the share panel dialog, taps its Twitter entry and reads the next started
 * intent through EarlierHome.next.
 */
package com.fensatro.en.news.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;
import com.zenmero.en.base_module.manager.social.SocialUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The detail's share panel hands the article's share link to the chosen app (sign-in is in CommentsTest). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void sharingToTwitterSendsTheArticlesShareLink() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10001");
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(detail.getWindow().getDecorView(), "Leaders meet to discuss global trade and climate") != null));
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = SocialUtil.PACKAGE_NAME_TWITTER;
        // Registers a package under the Twitter package name, so the shared code finds Twitter
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(twitter);

        detail.findViewById(R.id.news_detail_share).performClick();
        // The share click is expected to open a dialog, which is taken as the most recently shown
        // one.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        panel.findViewById(R.id.share_twitter).performClick();
        // The intent started from the detail screen after the Twitter tap.
        Intent tweet = EarlierHome.next(detail);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The full data string is the failure message. The url query parameter must end with the
        // article's share path, h5/article-10001.html.
        assertTrue(tweet.getDataString(), tweet.getData().getQueryParameter("url").endsWith("h5/article-10001.html"));
    }
}
