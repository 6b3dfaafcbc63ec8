package com.fensatro.en.news.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.news.newslist.bean.NotInterestedNews;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** The earlier version's News tab: each channel's feed from the back end. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsFragmentTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void topChannelShowsBannersVideoStripAndFeed() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        List<String> ids = EarlierHome.ids(EarlierHome.feed(home, "2001"));
        // banner block (no id of its own), the video strip, then the newest news of the five news channels
        assertEquals(null, ids.get(0));
        assertTrue(ids.contains("10004"));
        assertTrue(ids.contains("10020"));
        assertTrue(ids.indexOf("10001") < ids.indexOf("10010"));
    }

    @Test
    public void otherChannelShowsItsOwnNews() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        EarlierHome.feed(home, "2001");
        RecyclerView world = EarlierHome.feed(home, "2002");
        assertEquals(List.of("10002", "10003"), EarlierHome.ids(world));
    }

    @Test
    public void newsMarkedNotInterestedStaysOutOfTheFeed() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        RecyclerView china = EarlierHome.channel(home, "China", "2003");
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.ids(china).contains("10005")));
        NotInterestedNews no = new NotInterestedNews();
        no.setNewsId("10004");
        no.setChannelUniqueId("2003");
        no.setShowChannelUniqueId("2003");
        no.setTimeStamp(System.currentTimeMillis() / 1000);
        GreenDaoHelper.getDaoInstance().getNotInterestedNewsDao().insert(no);
        // the user pulls the channel down: its news come again, without the marked one
        View v = china;
        while (!(v instanceof RefreshLayout)) {
            v = (View) v.getParent();
        }
        ((RefreshLayout) v).autoRefresh();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.ids(china).contains("10005") && !EarlierHome.ids(china).contains("10004")));
    }

    @Test
    public void topChannelStoryMarkedNotInterestedStaysAwayAfterARefresh() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        RecyclerView top = EarlierHome.feed(home, "2001");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) top.getAdapter();
        int first = EarlierHome.ids(top).size();
        // the next page of the feed: its stories carry the "not interested" mark
        assertTrue(EarlierHome.waitFor(() -> {
            top.scrollToPosition(adapter.getItemCount() - 1);
            return EarlierHome.ids(top).size() > first;
        }));
        String story = EarlierHome.ids(top).get(first);
        int pos = first + adapter.getHeaderLayoutCount();
        top.scrollToPosition(pos);
        assertTrue(EarlierHome.waitFor(() -> top.findViewHolderForAdapterPosition(pos) != null));
        View mark = top.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.newsitem_newstype_common_bottomview_rightimg);
        assertTrue(mark.isShown());
        mark.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertTrue(EarlierHome.waitFor(() -> !EarlierHome.ids(top).contains(story)));
        // back at the top, the user pulls the feed down and pages on to the end: each story once, the marked one away
        top.scrollToPosition(0);
        View v = top;
        while (!(v instanceof RefreshLayout)) {
            v = (View) v.getParent();
        }
        // the refreshed first page, as the refresh puts it in (the end of the list may page on at once)
        int[] refreshed = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (refreshed[0] < 0) {
                    refreshed[0] = adapter.getData().size();
                }
            }
        });
        ((RefreshLayout) v).autoRefresh();
        assertTrue(EarlierHome.waitFor(() -> refreshed[0] >= 0));
        assertEquals(first, refreshed[0]);
        // as a user flicks back up and down again: the rows at the end bind anew, which is what asks for the next
        // page (a page put in switches load-more off for 50 ms, so a bind at once asks for nothing)
        int[] flick = {0};
        boolean ended = EarlierHome.waitFor(() -> {
            top.scrollToPosition(flick[0]++ % 2 == 0 ? adapter.getItemCount() - 1 : 0);
            return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
        assertTrue("load more " + adapter.getLoadMoreModule().getLoadMoreStatus(), ended);
        top.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(EarlierHome.waitFor(() -> top.findViewById(R.id.load_more_end) != null && top.findViewById(R.id.load_more_end).isShown()));
        List<String> ids = EarlierHome.ids(top);
        assertFalse(ids.contains(story));
        assertTrue(ids.contains("10217"));
        assertEquals(ids.stream().filter(id -> id != null).count(), ids.stream().filter(id -> id != null).distinct().count());
    }

    @Test
    public void feedShownBeforeIsKeptWhenTheNextRefreshFails() throws Exception {
        assertTrue(EarlierHome.ids(EarlierHome.feed(EarlierHome.open(), "2001")).contains("10004"));
        EarlierHome.close();
        EarlierHome.backend("_outage?path=app/300/channel/top&count=50");
        try {
            // a new start while the back end fails: the channel's cached cards stay
            RecyclerView top = EarlierHome.feed(EarlierHome.open(), "2001");
            assertTrue(EarlierHome.ids(top).contains("10004"));
            EarlierHome.settle();
            assertTrue(EarlierHome.ids(top).contains("10004"));
        } finally {
            EarlierHome.backend("_outage?path=app/300/channel/top&count=0");
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenShowsTheEnd() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        RecyclerView culture = EarlierHome.channel(home, "Culture", "2005");
        // 21 stories: the newest 20 first
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.ids(culture).contains("10216")));
        assertTrue(!EarlierHome.ids(culture).contains("10217"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) culture.getAdapter();
        culture.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.ids(culture).contains("10217")));
        // the next end asks for page 3, which is empty: the list ends
        assertTrue(EarlierHome.waitFor(() -> {
            culture.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        }));
        assertTrue(EarlierHome.waitFor(() -> culture.findViewById(R.id.load_more_end) != null && culture.findViewById(R.id.load_more_end).isShown()));
        assertEquals(21, EarlierHome.ids(culture).stream().filter(id -> id != null).count());
    }
}
