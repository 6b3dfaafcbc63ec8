package com.ralrobex.displayui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.component.ui.fragment.HomeFragment;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.adapter.MainFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The first-install guide, then the bottom navigation and the home feed from the back end. */
@RunWith(ProgramRunner.class)
public class AppMainActivityTest {
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** First install: the guide plays, its pages swipe to the last one, whose enter button opens the main screen. */
    private static AppMainActivity throughGuide() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(2);
        assertEquals(View.VISIBLE, activity.flsplashContainer.getVisibility());
        assertEquals(View.INVISIBLE, activity.mainBottomBar.getVisibility());
        // the welcome page is dropped once the animation has played: four guide pages remain
        assertEquals(4, activity.guideHelper.guideAdapter.getItemCount());
        activity.guideHelper.guideViewPager.setCurrentItem(3);
        idle(2);
        View enter = activity.findViewById(R.id.iventer);
        assertTrue(enter.isShown());
        enter.performClick();
        idle(4);
        return activity;
    }

    @Test
    public void guideEndsInHomeFeedFromServerAndTabsSwitch() {
        AppMainActivity activity = throughGuide();
        assertEquals(View.VISIBLE, activity.mainBottomBar.getVisibility());
        assertEquals(View.GONE, activity.flsplashContainer.getVisibility());
        // bottom navigation as the back end's bottomNavGroup gives it (data/site.json)
        TabLayout bar = activity.mainBottomBar;
        assertEquals(3, bar.getTabCount());
        assertEquals("News", ((TextView) bar.getTabAt(0).getCustomView().findViewById(R.id.title)).getText().toString());
        assertEquals("Video", ((TextView) bar.getTabAt(1).getCustomView().findViewById(R.id.title)).getText().toString());
        assertEquals(0, activity.mainViewPager.getCurrentItem());
        Fragment home = ((MainFragmentAdapter) activity.mainViewPager.getAdapter()).getCurFragment(0);
        assertTrue(home instanceof HomeFragment);
        // the home channel's cards carry the back end's contents
        MainScreens.waitFor("home feed", () -> MainScreens.findText(home.getView(), "Video: inside the new space station module") != null);

        // tabs switch the pages (one test: the app keeps its Application in a static, AppContext)
        activity.mainBottomBar.getTabAt(1).select();
        idle(2);
        assertEquals(1, activity.mainViewPager.getCurrentItem());
        // the Video tab's channel strip holds the back end's channels of that menu
        Fragment video = ((MainFragmentAdapter) activity.mainViewPager.getAdapter()).getCurFragment(1);
        for (String channel : new String[]{"Videos", "Live", "Listen"}) {
            MainScreens.waitFor(channel, () -> MainScreens.findText(video.getView(), channel) != null);
        }
        activity.mainBottomBar.getTabAt(0).select();
        idle(2);
        assertEquals(0, activity.mainViewPager.getCurrentItem());

        View card = MainScreens.findText(home.getView(), "Video: inside the new space station module");
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        idle(1);
        // a video card opens the video detail page (ProcessUtils.processPage by objectType)
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().endsWith("ShortVideoDetailActivity"));
    }
}
