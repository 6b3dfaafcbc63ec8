package com.ralrobex.component.ui.fragment;

import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static com.ralrobex.displayui.main.MainScreens.waitForText;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.component.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.MainScreens;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The home channel's feed (ColumnFragment): pull to refresh brings what was published since, load more ends in the end line. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnFragmentTest {
    private static CustomSmartRefreshLayout refreshLayout(View view) {
        if (view instanceof CustomSmartRefreshLayout) {
            return (CustomSmartRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomSmartRefreshLayout found = refreshLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pullToRefreshThenLoadMoreToTheEnd() throws Exception {
        AppMainActivity activity = MainScreens.throughGuide();
        Fragment home = MainScreens.page(activity, 0);
        waitForText(home.getView(), "Video: inside the new space station module");
        ColumnFragment column = (ColumnFragment) home.getChildFragmentManager().getFragments().get(0);
        CustomSmartRefreshLayout refresh = refreshLayout(column.getView());
        RecyclerView list = MainScreens.list(column.getView());

        // the newsroom publishes a story in the Home channel; pulling down shows it on top of the feed
        String story = "Flood barriers hold as river peaks";
        MainScreens.backend("_content", "{\"id\":\"10090\",\"type\":8,\"style\":\"3\",\"ch\":\"2001\",\"time\":\"2030-01-01 08:00\","
                + "\"src\":\"Xinhua\",\"title\":\"" + story + "\",\"summary\":\"Crews watched overnight.\",\"tags\":\"river\",\"body\":\"<p>The levees held.</p>\"}");
        refresh.autoRefresh();
        waitFor("refreshing", () -> refresh.getState() != RefreshState.None);
        waitFor("refresh finished", () -> refresh.getState() == RefreshState.None);
        assertNotNull(MainScreens.scrollTo(list, story));

        // scrolling down to the feed's last story loads the next page; the home feed fits one, so the end line follows
        assertNotNull(MainScreens.scrollTo(list, "Museum night draws record crowds"));
        waitFor("end line", () -> MainScreens.scrollTo(list, "You're all caught up") != null);
    }

    /**
     * A column channel in the Video tab's channel strip (data/site.json "Stories", with a corner ad): its feed scrolls and
     * loads more, as from the section drawer, also after the strip has jumped through its channels and back (the pager
     * pauses and destroys channels while it lays the strip out: Stories takes its corner ad off the strip, Videos its
     * seek bar off the window).
     */
    @Test
    public void columnChannelInVideoTabScrollsAndLoadsMore() {
        AppMainActivity activity = MainScreens.throughGuide();
        activity.mainBottomBar.getTabAt(1).select();
        MainScreens.idle(2000);
        View video = MainScreens.page(activity, 1).getView();
        View tab = waitForText(video, "Stories");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        waitFor("corner ad", () -> video.findViewById(R.id.float_img) != null);
        ViewPager2 strip = video.findViewById(R.id.tab_fragment_container);
        for (int channel = 0; channel <= 3; channel++) {
            strip.setCurrentItem(channel, false);
            MainScreens.idle(2000);
        }
        View story = waitForText(video, "Harbour lights: a night walk along the old quay");
        while (!(story instanceof RecyclerView)) {
            story = (View) story.getParent();
        }
        RecyclerView list = (RecyclerView) story;
        // the oldest story is on the feed's second page
        waitFor("second page", () -> MainScreens.scrollTo(list, "Night ferry crews share their routes") != null);
        assertNotNull(MainScreens.scrollTo(list, "Harbour lights: a night walk along the old quay"));
    }
}
