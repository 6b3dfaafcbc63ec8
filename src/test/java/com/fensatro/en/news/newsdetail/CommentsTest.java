/*
 * Drives the news detail screen for article 10001 and checks its comments. One test taps the
 * comment icon and reads the comment list. The other presets a Twitter account, posts a comment,
 * passes through the login dialog and polls the server's comment list until the text shows up.
 * Each test gets its screen from EarlierHome.detail, and leave() hands it back through
 * EarlierHome.close.
 */
package com.fensatro.en.news.newsdetail;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Comments in the news detail: posting asks for a login first, then the comment reaches the back end. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentsTest {

    @After
    public void leave() {
        // Runs after every test here, whether it passed or failed.
        EarlierHome.close();
    }

    @Test
    public void commentIconOpensTheArticlesComments() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10001");
        View root = detail.getWindow().getDecorView();
        // The poll waits for the article title, so the icon is clicked only once the article is on
        // screen.
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Leaders meet to discuss global trade and climate") != null));
        detail.findViewById(R.id.news_detail_comment_icon).performClick();
        // the comments page covers the article, listing the article's comments
        assertTrue(EarlierHome.waitFor(() -> detail.findViewById(R.id.comments_list) != null
                && EarlierHome.findText(detail.findViewById(R.id.comments_list), "Hope the climate part gets real funding.") != null));
        // its 2300 likes, in thousands to one decimal
        assertTrue(EarlierHome.findText(detail.findViewById(R.id.comments_list), "2.3K") != null);
    }

    @Test
    public void postingLogsInThenTheCommentIsListed() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10001");
        assertTrue(EarlierHome.waitFor(() -> detail.findViewById(R.id.news_detail_comments_input) != null));
        // Sets the account before anything is clicked, so the sign-in started from the dialog has
        // one ready: id 4242 and screen name reader42.
        TwitterAuthClient.setAccount(new TwitterSession(4242L, "reader42"), new User(4242L, "Reader 42", "reader42", "", "Lyon"));
        ((EditText) detail.findViewById(R.id.news_detail_comments_input)).setText("Well reported.");
        // The user is logged out at this point, so the post click must open the login dialog. The
        // test asserts that the dialog is showing.
        detail.findViewById(R.id.news_detail_post).performClick();
        // Takes the dialog shown most recently, which the post click just opened.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.dialog_login_twitter).performClick();
        assertTrue(EarlierHome.waitFor(() -> {
            try {
                // The match includes the key, the quotes and the trailing comma, so only an exact
                // commentContent value of "Well reported." counts.
                return EarlierHome.backend("app/200/comment/list?newsId=10001").contains("\"commentContent\":\"Well reported.\",");
            } catch (Exception e) {
                // A failed request counts as not yet, so the polling goes on instead of the test
                // failing at once.
                return false;
            }
        }));
    }
}
