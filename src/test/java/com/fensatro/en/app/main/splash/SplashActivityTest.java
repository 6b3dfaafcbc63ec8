/*
 * Tests how the splash screen routes under Robolectric with GlobalApplication. On a first launch
 * it opens the guide, and the guide's start button on its last page opens home; once the guide
 * preference is set, the splash opens home directly. A deep link or a push message given to the
 * splash must reach the home intent on either path. Each test builds its activities one after
 * another, taking each intent from the activity start that the previous screen recorded.
 */
package com.fensatro.en.app.main.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.app.main.guide.GuideActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/** The earlier version's start: GlobalApplication, then the splash's routing (guide, deep link, push). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    /**
     * Runs before every test, so StartEarlier.pointAtBackend has been called before any activity
     * is built.
     */
    @Before
    public void backend() throws Exception {
        StartEarlier.pointAtBackend();
    }

    /**
     * Advances the main looper by 2 s of virtual time so that delayed routing posts run, then
     * takes the next activity start recorded on from's shadow, or null if there is none.
     */
    private static Intent next(Activity from) {
        // Without this idle a delayed start would not have happened yet, and the returned intent
        // would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Writes bri_guide = 1 into the NewbieGuide preferences; tests that call this take the
     * returning-user path.
     */
    private static void guideSeen() {
        // commit() writes synchronously, so the value is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
                .edit().putInt("bri_guide", 1).commit();
    }

    @Test
    public void firstLaunchShowsGuideWhoseLastPageOpensHome() {
        // No guideSeen call here, so the preferences are empty and the splash takes the
        // first-launch path.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = next(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Activity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = g.findViewById(R.id.viewPager);
        // Jumps to the last index without smooth scrolling, so no animation has to run; with three
        // pages that is index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Drains the main looper so that work posted by the page change runs before start_btn is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        g.findViewById(R.id.start_btn).performClick();
        assertEquals(HomePageActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchByDeepLinkGuideOpensHomeWithTheLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("enrmrbapp://news?id=1"));
        Intent guide = next(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        Activity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = g.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        g.findViewById(R.id.start_btn).performClick();
        Intent home = shadowOf(g).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The link's full URI string arrives unchanged under detail_web_key, even after passing
        // through the guide.
        assertEquals("enrmrbapp://news?id=1", home.getStringExtra("detail_web_key"));
    }

    @Test
    public void firstLaunchByPushGuideOpensHomeWithTheMessage() {
        // A push launch has no action or data, only jump_type 1 and the message under
        // gt_message_key.
        Intent push = new Intent().putExtra("jump_type", 1).putExtra("gt_message_key", "msg-7");
        Activity g = Robolectric.buildActivity(GuideActivity.class, next(Robolectric.buildActivity(SplashActivity.class, push).setup().get())).setup().get();
        ViewPager pager = g.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        g.findViewById(R.id.start_btn).performClick();
        // Read back with getSerializableExtra; a String is Serializable, so it compares equal to
        // "msg-7".
        assertEquals("msg-7", shadowOf(g).getNextStartedActivity().getSerializableExtra("gt_message_key"));
    }

    @Test
    public void deepLinkOpensHomeWithTheLink() {
        // With the guide marked as seen, the splash's next start is home itself rather than the
        // guide.
        guideSeen();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("enrmrbapp://news?id=1"));
        Intent home = next(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("enrmrbapp://news?id=1", home.getStringExtra("detail_web_key"));
    }

    @Test
    public void pushLaunchHandsTheMessageToHome() {
        guideSeen();
        Intent push = new Intent().putExtra("jump_type", 1).putExtra("gt_message_key", "msg-7");
        Intent home = next(Robolectric.buildActivity(SplashActivity.class, push).setup().get());
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("msg-7", home.getSerializableExtra("gt_message_key"));
    }
}
