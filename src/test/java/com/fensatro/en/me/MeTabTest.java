/*
 * Drives the ME tab of the earlier version's home screen under Robolectric, with a lazily created
 * GlobalApplication and the back end that ProgramRunner starts. Before each test, start writes the
 * back-end address into the app's preferences, builds the home activity through EarlyScreen and
 * switches to ME. The tests then click the tab's rows, and open turns each started intent into a
 * real activity. Assertions read the app's own state (UserInfo, the GreenDao favourites table,
 * adapter data) as well as the screen. Where a test needs more data, it adds stories and
 * favourites to the back end through EarlierHome.backend.
 */
package com.fensatro.en.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.britopic.ui.BRITopicActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.me.activity.CommentsActivity;
import com.fensatro.en.me.activity.FeedBackActivity;
import com.fensatro.en.me.activity.FeedbackResultActivity;
import com.fensatro.en.me.activity.FavoritesActivity;
import com.fensatro.en.me.activity.NotificationsActivity;
import com.facebook.login.LoginManager;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.news.EarlierHome;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The ME tab of the earlier version's home, against the back-end stand-in. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeTabTest {
    /**
     * The home activity built in start. open clicks its rows and reads the intents they start, so
     * every test relies on start having run first.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        // Must come before EarlyScreen.home: the Application is created lazily, so the back-end
        // setting has to be on disk before GlobalApplication first reads it.
        StartEarlier.pointAtBackend();
        home = EarlyScreen.home();
        EarlyScreen.click(home, "ME");
    }

    /**
     * Clicks the row with the given view id on home and asserts that the next started intent names
     * the expected activity. It then builds that activity from the same intent, so its extras
     * reach it, and runs it through setup. If the click started another screen the assertion
     * fails; if it started none, next is null and getComponent throws.
     */
    private Activity open(int option, Class<? extends Activity> screen) {
        home.findViewById(option).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Runs the main looper for 500 ms of simulated time, so work posted by the previous click,
     * including anything delayed up to half a second, has run before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void guestSeesUnreadNotificationsAndLocalFavourites() {
        // the three pushed contents are unread until the history is opened
        EarlyScreen.waitFor(home, "Notifications(3)");
        // The screen is opened only after the row shows three unread items, so the count is read
        // before opening the history can change it.
        Activity notifications = open(R.id.mov_notifications, NotificationsActivity.class);
        EarlyScreen.waitFor(notifications, "Live: opening ceremony of the summit");

        // a guest's favourite is kept on the device: collected in a BRI topic, listed, then removed
        Activity topic = Robolectric.buildActivity(BRITopicActivity.class,
                new Intent(home, BRITopicActivity.class).putExtra("newsId", "10040")).setup().get();
        // Waiting for the topic's summary makes sure its data has loaded before the collect icon
        // is tapped.
        EarlyScreen.waitFor(topic, "Talks, pledges and what they mean.");
        topic.findViewById(R.id.topiclist_toolbar_iv_collection).performClick();
        idle();
        // Opened after idle, so the collected entry is already stored when the list loads.
        Activity favourites = open(R.id.mov_favorites, FavoritesActivity.class);
        EarlyScreen.click(favourites, "Climate Summit 2024");
        // The title is clicked once before title_container_right and once after it, and
        // tv_fun_remove then acts on that row.
        favourites.findViewById(R.id.title_container_right).performClick();
        idle();
        EarlyScreen.click(favourites, "Climate Summit 2024");
        favourites.findViewById(R.id.tv_fun_remove).performClick();
        idle();
        // Checked in the local table rather than on screen: loading by key 10040 returns null once
        // the guest's favourite is gone.
        assertNull(GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load("10040"));
    }

    @Test
    public void signedInUserSeesServerFavouritesAndComments() {
        // Signs in with an open id and a display name, and the next line confirms that UserInfo
        // holds the login.
        EarlyScreen.signIn(home, "fb-alice", "Alice Reader");
        assertTrue(UserInfo.getInstance().isLogin());

        // her favourite and comments come from the back end
        Activity favourites = open(R.id.mov_favorites, FavoritesActivity.class);
        // This account's favourite and comment come from the back end, so their titles appear only
        // after the lists load from it.
        EarlyScreen.waitFor(favourites, "Video: inside the new space station");
        Activity comments = open(R.id.mov_comments, CommentsActivity.class);
        EarlyScreen.waitFor(comments, "Hope the climate part gets real funding.");

        // clearing the favourites clears them on the back end: a new list is empty
        favourites.findViewById(R.id.title_container_right).performClick();
        idle();
        // tv_fun_clear empties the whole list, not only selected rows.
        favourites.findViewById(R.id.tv_fun_clear).performClick();
        idle();
        // A new FavoritesActivity loads the list again, so a missing title shows that the list was
        // cleared on the back end and not just in the old screen's adapter.
        Activity again = open(R.id.mov_favorites, FavoritesActivity.class);
        idle();
        // EarlyScreen.find on the decor view returns null when no view in the window shows that
        // title.
        assertNull(EarlyScreen.find(again.getWindow().getDecorView(), "Video: inside the new space station"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouritesPageOnWithoutRepeats() throws Exception {
        // 101 stories of the newsroom that Bo saved on another device: more than a page (100)
        for (int i = 0; i < 101; i++) {
            // Ids run from 20000 to 20100. Each story is registered as content and then added as a
            // favourite of user 100002, and the sign-in below must resolve to that user for the
            // list to fill.
            String id = String.valueOf(20000 + i);
            EarlierHome.backend("_content?id=" + id + "&type=8&style=2&ch=2005&time=2024-01-01%2000:00&src=Reader&title=Saved%20story%20" + i);
            EarlierHome.backend("app/200/collection/add?userId=100002&newsId=" + id);
        }
        // The sign-in comes after seeding, so the first load of the list already sees all 101
        // favourites.
        EarlyScreen.signIn(home, "g-bochen", "Bo Chen");
        Activity favourites = open(R.id.mov_favorites, FavoritesActivity.class);
        // The newest story, number 100, is on the first page, so the list is ordered newest first.
        EarlyScreen.waitFor(favourites, "Saved story 100");
        RecyclerView list = favourites.findViewById(R.id.rv);
        // shown is the adapter's own data list, so it grows as later pages are appended, and the
        // assertions below see its current contents.
        List<FavoritesDataBean> shown = ((BaseQuickAdapter<FavoritesDataBean, ?>) list.getAdapter()).getData();
        // The first page holds 100 of the 101 favourites.
        assertEquals(100, shown.size());
        // scrolled to the end, the next page: the oldest one, then the list ends
        for (int i = 0; i < 100 && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.End; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            EarlyScreen.pause();
        }
        // 101 rows with 101 distinct ids means the second page added only the one remaining story
        // and repeated none from the first page.
        assertEquals(101, shown.size());
        assertEquals(101, shown.stream().map(FavoritesDataBean::getNewsId).distinct().count());
        // Newest first puts the oldest id, 20000, last at index 100.
        assertEquals("20000", shown.get(100).getNewsId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void removingTheTopTwoFavouritesKeepsTheThird() throws Exception {
        // Signs in before seeding because the collection/add calls below take the user id from
        // UserInfo.
        EarlyScreen.signIn(home, "g-kimkept", "Kim Kept");
        for (int i = 0; i < 3; i++) {
            String id = String.valueOf(21000 + i);
            // Each story gets a different time (i + 1 in the day field), so their order in the
            // list is fixed.
            EarlierHome.backend("_content?id=" + id + "&type=8&style=2&ch=2005&time=2024-01-0" + (i + 1) + "%2000:00&src=Reader&title=Kept%20story%20" + i);
            EarlierHome.backend("app/200/collection/add?userId=" + UserInfo.getInstance().getUserId() + "&newsId=" + id);
        }
        Activity favourites = open(R.id.mov_favorites, FavoritesActivity.class);
        EarlyScreen.waitFor(favourites, "Kept story 0");
        List<FavoritesDataBean> shown = ((BaseQuickAdapter<FavoritesDataBean, ?>) ((RecyclerView) favourites.findViewById(R.id.rv)).getAdapter()).getData();
        // The third row's id is kept before removal and is the one expected to survive.
        String third = shown.get(2).getNewsId();
        favourites.findViewById(R.id.title_container_right).performClick();
        idle();
        // With the list in edit mode, clicking the titles of rows 0 and 1 marks them for removal.
        EarlyScreen.click(favourites, shown.get(0).getNewsTitle());
        EarlyScreen.click(favourites, shown.get(1).getNewsTitle());
        favourites.findViewById(R.id.tv_fun_remove).performClick();
        // Removal may finish after the click returns, so this polls up to 100 pauses until one row
        // is left.
        for (int i = 0; i < 100 && shown.size() > 1; i++) {
            EarlyScreen.pause();
        }
        assertEquals(1, shown.size());
        assertEquals(third, shown.get(0).getNewsId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackWithAnImageIsSentAndAnswered() throws Exception {
        // The feedback screen is opened from its ME row and then filled in.
        Activity feedback = open(R.id.mov_feedback, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The video stops after ten seconds on my phone.");
        // the picked image: a picture on the device, chosen in the platform picker
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 64x64 PNG written into the app's cache directory is the picture to be picked. Native
        // graphics mode makes compress write real image bytes.
        File picture = new File(feedback.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView images = feedback.findViewById(R.id.rv_feedback_image);
        // Clicking the first cell starts the picker for a result. That intent is read back and
        // answered with the file's Uri, as if the user had chosen it.
        images.getChildAt(0).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // After one pick the image list has two cells.
        assertEquals(2, images.getAdapter().getItemCount());
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // Submitting uploads the image and the text. The activity finishing counts as success and
        // is polled for up to 400 pauses. The assertion message is the latest toast's text, so a
        // failure shows what the app reported.
        for (int i = 0; i < 400 && !feedback.isFinishing(); i++) {
            EarlyScreen.pause();
        }
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), feedback.isFinishing());

        // the replies screen lists it, with its uploaded image and the answer
        Activity replies = Robolectric.buildActivity(FeedbackResultActivity.class).setup().get();
        EarlyScreen.waitFor(replies, "The video stops after ten seconds on my phone.");
        EarlyScreen.waitFor(replies, "Thank you, we have received your feedback.");
    }

    /** Installs the app of that package on the device, as a user who has it. */
    private void install(String packageName) {
        // A PackageInfo with only the package name set, added to the shadow package manager, makes
        // that package count as installed for the app.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(home.getPackageManager()).installPackage(app);
    }

    /** The Twitter icon: the Twitter app's account (the sign-in stand-in) signs in at the back end; ME shows the user. */
    @Test
    public void twitterLogInShowsTheUser() {
        install(SocialUtil.PACKAGE_NAME_TWITTER);
        // The avatar URL is built from the saved debug_app_url, so it points at the back end that
        // ProgramRunner started.
        String avatar = SPUtil.get("debug_app_url", "") + "img/bob_normal.png";
        // The session and user set here are what the login click below gets back: id 4242, screen
        // name and avatar.
        TwitterAuthClient.setAccount(new TwitterSession(4242L, "bob_reads"), new User(4242L, "Bob Reader", "bob_reads", avatar, "Leeds"));
        home.findViewById(R.id.iv_twitter_login).performClick();
        EarlyScreen.waitFor(home, "Bob Reader");
        assertTrue(UserInfo.getInstance().isLogin());
        // Twitter's numeric user id, 4242, is stored as the string open id.
        assertEquals("4242", UserInfo.getInstance().getTwOpenid());
        // the profile picture in its full size, not Twitter's small "_normal" one
        assertEquals(avatar.replace("_normal", ""), UserInfo.getInstance().getPhotoUrl());
    }

    /** The Facebook icon: the Facebook app's account (the sign-in stand-in) signs in at the back end; ME shows the user. */
    @Test
    public void facebookLogInShowsTheUser() throws Exception {
        install(SocialUtil.PACKAGE_NAME_FACEBOOK);
        String avatar = SPUtil.get("debug_app_url", "") + "img/carol.png";
        // The account JSON has the Graph API profile shape: id, name, and the picture URL nested
        // under picture.data.url.
        LoginManager.setAccount(new JSONObject().put("id", "fb-carol").put("name", "Carol Writer")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", avatar))));
        home.findViewById(R.id.iv_facebook_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EarlyScreen.waitFor(home, "Carol Writer");
        assertTrue(UserInfo.getInstance().isLogin());
        assertEquals("fb-carol", UserInfo.getInstance().getFaceOpenid());
        // Unlike the Twitter case, the Facebook picture URL is stored unchanged.
        assertEquals(avatar, UserInfo.getInstance().getPhotoUrl());
    }
}
