/*
 * Drives the app's own data fetchers against the back end, pairing each write a screen makes with
 * a later read that must show its effect. Calls builds proxy listeners that log every callback,
 * and await idles the paused Robolectric main looper until the next callback arrives and checks
 * its name. The login helpers save the returned tokens and user id through SpUtils before anything
 * else runs, and the later reads in a test are expected to come back for that account. newUser
 * makes a fresh account so one test's writes stay out of another's reads. Some reads skip the
 * listeners and block on the Retrofit API's Observable on the test thread.
 */
package com.ralrobex.common.fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatro.en.host.ProgramRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.callback.LikeCallback;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.login.model.LoginDataFetcher;
import com.ralrobex.base_mob.login.model.QueryCollectStatusFetcher;
import com.ralrobex.base_mob.login.model.UserCollectFetcher;
import com.ralrobex.base_mob.login.model.UserLikeFetcher;
import com.ralrobex.base_mob.login.vm.IAppLoginListener;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.comment.comment.model.CommentDataFetcher;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.component.ui.subemail.CompSubEmailDataFetcher;
import com.ralrobex.component.ui.subemail.ISubEmailDataListener;
import com.ralrobex.component.ui.vote.vm.CompVoteDataFetcher;
import com.ralrobex.component.ui.vote.vm.ICompVoteListener;
import com.ralrobex.component.ui.vote.vm.ICompVoteStatusListener;
import com.ralrobex.displayui.main.model.MainDataFetcher;
import com.ralrobex.displayui.main.vm.IMainDataListener;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.like.LikeParameterBean;
import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.entity.response.SubEmailBean;
import com.ralrobex.live.preview.model.PreviewDataFetcher;
import com.ralrobex.live.preview.vm.PreviewDataListener;
import com.ralrobex.personalcenter.model.FeedBackFetcher;
import com.ralrobex.personalcenter.model.GetHistoryListFetcher;
import com.ralrobex.personalcenter.model.GetUserPhotosListFetcher;
import com.ralrobex.personalcenter.vm.IFeedBackResultListener;
import com.ralrobex.personalcenter.vm.IGetHistoryListListener;
import com.ralrobex.personalcenter.vm.IeditUserDetailListener;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each write the screens make, sent through the app's own fetchers (RetrofitClient, interceptors, Rx schedulers) to
 * the news back end's stand-in, and its effect seen on a later read through the app.
 */
@RunWith(ProgramRunner.class)
public class BackendWritesTest {
    /**
     * Combined with System.nanoTime in newUser, this gives every generated openId a different
     * value within the run, so each call is expected to create an account.
     */
    private static final AtomicLong SEQ = new AtomicLong();

    /** Records the calls a fetcher makes on a listener of any interface. */
    static final class Calls {
        /**
         * Each entry is {method name, argument array}, in order of arrival. The array is null for
         * a method without parameters, as java.lang.reflect.Proxy passes it.
         */
        final List<Object[]> calls = new ArrayList<>();

        <T> T on(Class<T> type) {
            // The handler answers Object's own methods itself, so a fetcher that compares, hashes
            // or prints the listener gets a real answer and nothing is recorded for it. Every
            // interface method is logged and returns null.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                if (m.getDeclaringClass() == Object.class) {
                    // equals is identity, hashCode is the identity hash, and toString returns the
                    // interface's name.
                    return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
                }
                calls.add(new Object[]{m.getName(), a});
                return null;
            }));
        }

        /** Idles the main looper until the next call arrives; it must be the named one. Returns its arguments. */
        Object[] await(String name) throws InterruptedException {
            // Only callbacks that arrive after this point count, so results already recorded on
            // the same Calls, such as an earlier status reply, are never matched again.
            int seen = calls.size();
            // The wait is at most 1000 rounds, each an idle of the main looper plus a 10 ms sleep,
            // so it lasts a little over ten seconds before the assertion fails.
            for (int i = 0; i < 1000 && calls.size() == seen; i++) {
                // Results posted to the main thread run only when Robolectric's paused main looper
                // is idled, so without this no callback would ever be recorded.
                shadowOf(Looper.getMainLooper()).idle();
                if (calls.size() == seen) {
                    // The sleep happens only while nothing has arrived, which gives the request
                    // threads time to finish and post their results.
                    Thread.sleep(10);
                }
            }
            assertTrue("no callback " + name, calls.size() > seen);
            // This is the first new callback, even if several arrived in the same round. A failure
            // callback in its place fails the name check below, and the message shows its
            // arguments.
            Object[] c = calls.get(seen);
            Object[] args = (Object[]) c[1];
            assertEquals("callback with " + java.util.Arrays.toString(args), name, c[0]);
            // A method without parameters yields an empty array instead of null, so callers can
            // read the result without a null check.
            return args == null ? new Object[0] : args;
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so this fetcher lives for one test.
     * Each helper call replaces its login or user-detail listener with a fresh recorder.
     */
    private final LoginDataFetcher login = new LoginDataFetcher();

    /** Logs in as the login screen does, keeping the answer where the app keeps it. */
    private AppLoginDataBean login(String type, String openId, String nick) throws Exception {
        Calls c = new Calls();
        login.setAppLoginListener(c.on(IAppLoginListener.class));
        login.appLogin(type, openId, nick, "", "");
        // Only a success callback passes; its first argument is the login answer.
        AppLoginDataBean b = (AppLoginDataBean) c.await("onAppLoginSuccess")[0];
        // The token, refresh token and id are saved before the helper returns, so every request
        // after it in the test follows this login.
        SpUtils.saveUserToken(b.getJwtToken());
        SpUtils.saveRefreshToken(b.getRefreshToken());
        SpUtils.saveUserId(String.valueOf(b.getId()));
        return b;
    }

    private AppLoginDataBean newUser() throws Exception {
        // The openId joins a run counter and the nanosecond clock, for example "t4-7-123456789",
        // so it never repeats within the run.
        return login("3", "t4-" + SEQ.incrementAndGet() + "-" + System.nanoTime(), "Tester");
    }

    private LoginUserData userDetail() throws Exception {
        Calls c = new Calls();
        login.setQueryUserDetailListener(c.on(IQueryUserDetailListener.class));
        // queryUserDetail takes no arguments, so the account it reports depends only on the login
        // saved last.
        login.queryUserDetail();
        return (LoginUserData) c.await("onQueryUserDetailSuccess")[0];
    }

    @Test
    public void loginCreatesOrFindsTheAccountAndUserDetailShowsIt() throws Exception {
        // A never-seen openId is expected to be answered with first-login mark "1" and to keep the
        // nickname it was created with.
        AppLoginDataBean fresh = login("6", "t4-weibo-" + System.nanoTime(), "New Reader");
        assertEquals("1", fresh.getFirstLoginMark());
        assertEquals("New Reader", userDetail().getUserName());
        assertEquals(fresh.getId(), userDetail().getId());

        // This account already exists, so the mark is "0", and the name read back is the stored
        // one, not the nickname passed here.
        AppLoginDataBean alice = login("2", "fb-alice", "ignored");
        assertEquals("0", alice.getFirstLoginMark());
        LoginUserData d = userDetail();
        assertEquals(100001L, d.getId());
        assertEquals("Alice Reader", d.getUserName());
    }

    @Test
    public void commentPublishedIsListedThenDeleted() throws Exception {
        newUser();
        Calls c = new Calls();
        CommentDataFetcher f = new CommentDataFetcher(c.on(ICommentDataNewListener.class));
        PublishCommentParameterBean p = new PublishCommentParameterBean();
        p.setTargetId("10003");
        p.setTargetType("8");
        p.setTargetTitle("t");
        p.setCommentType("1");
        p.setCommentPics("");
        p.setCommentContent("Written by the test");
        // The created CommentItem carries the id and uuid that the delete below needs.
        f.submitPushComment(p);
        CommentItem mine = (CommentItem) c.await("onSubmitPushCommentSuccess")[0];

        // Page 1 of 20. The new comment is expected on top, with getMySelf equal to 1 because the
        // current login wrote it.
        f.getCommentList("10003", "8", 1, 20, "", "");
        CommentItem top = ((CommentListBean) c.await("onGetCommentListSuccess")[0]).getList().get(0);
        assertEquals("Written by the test", top.getRealCommentContent());
        assertEquals(1, top.getMySelf());

        // The id is sent as a string, together with the target id and the comment's uuid.
        f.delComment("" + mine.getId(), "10003", mine.getUuid(), 0);
        c.await("delCommentSuccess");
        f.getCommentList("10003", "8", 1, 20, "", "");
        // After the delete, no entry on the first page may still carry the deleted comment's id.
        for (CommentItem i : ((CommentListBean) c.await("onGetCommentListSuccess")[0]).getList()) {
            assertFalse(i.getId() == mine.getId());
        }
    }

    /**
     * Asks for the collect status of one content item in a one-element batch and returns the
     * status of the first answer.
     */
    private String collectStatus(String contentId) throws Exception {
        Calls c = new Calls();
        QueryCollectStatusFetcher f = new QueryCollectStatusFetcher();
        f.setCollectCallback(c.on(QueryCollectStatusCallback.class));
        QueryCollectionStatusBean.DataBean b = new QueryCollectionStatusBean.DataBean();
        b.setContentId(contentId);
        b.setContentType("8");
        List<QueryCollectionStatusBean.DataBean> l = new ArrayList<>();
        l.add(b);
        f.queryCollectStatus(l);
        // Several callback interfaces share the name onSuccess. Each helper call has its own
        // Calls, so the replies never mix.
        List<?> r = (List<?>) c.await("onSuccess")[0];
        return ((QueryCollectionStatusBean.DataBean) r.get(0)).getCollectStatus();
    }

    @Test
    public void collectShowsInBatchCollectStatus() throws Exception {
        newUser();
        assertEquals("0", collectStatus("10005"));
        Calls c = new Calls();
        UserCollectFetcher f = new UserCollectFetcher();
        f.setCollectListener(c.on(CollectCallback.class));
        AddDelCollectBean bean = new AddDelCollectBean();
        AddDelCollectBean.ContentListBean item = new AddDelCollectBean.ContentListBean();
        item.setContentId("10005");
        item.setContentType("8");
        bean.getContentList().add(item);
        // The same bean is sent twice: first with status "1", then with "0". The batch query is
        // expected to echo each status back.
        bean.setStatus("1");
        f.collect(bean);
        c.await("onSuccess");
        assertEquals("1", collectStatus("10005"));
        bean.setStatus("0");
        f.collect(bean);
        c.await("onSuccess");
        assertEquals("0", collectStatus("10005"));
    }

    @Test
    public void likeShowsInContentDetail() throws Exception {
        newUser();
        Calls c = new Calls();
        UserLikeFetcher f = new UserLikeFetcher();
        f.setLikeListener(c.on(LikeCallback.class));
        LikeParameterBean b = new LikeParameterBean();
        b.setContentId("10006");
        b.setContentType("8");
        b.setStatus("1");
        // The like is sent through the listener path. The read that follows goes straight through
        // the same fetcher's Retrofit API.
        f.like(b);
        c.await("onSuccess");
        Map<String, Object> q = new HashMap<>();
        q.put("contentIds", "10006");
        // blockingFirst waits on the test thread for the first emission, so this read needs no
        // looper idling. The status of the only requested item is read from index 0.
        assertEquals("1", f.getRetrofit().getOneNewsDetail(q).blockingFirst().getData().get(0).getLikeStatus());
    }

    private List<String> interact(String type) throws Exception {
        Calls c = new Calls();
        // Reads page 1 of 20 of the interaction list of the given type and returns the object ids,
        // in the order listed.
        new GetHistoryListFetcher(c.on(IGetHistoryListListener.class)).getHistoryList(1, 20, type);
        List<String> ids = new ArrayList<>();
        for (ContentBean b : ((InteractBean) c.await("onHistoryListSuccess")[0]).list) {
            ids.add(b.getObjectId());
        }
        return ids;
    }

    @Test
    public void historyDeleteLeavesTheInteractList() throws Exception {
        // This existing account's type "2" list already holds 10004 and 10030. Only the first is
        // deleted, so the check proves the delete is narrow and does not empty the list.
        login("2", "fb-alice", "Alice");
        assertTrue(interact("2").contains("10004"));
        Calls c = new Calls();
        List<HistoryAddBean> l = new ArrayList<>();
        l.add(new HistoryAddBean("10004", 8));
        // One item is deleted: content 10004 with type 8.
        new HistoryDataFetcher(c.on(IHistoryDataListener.class)).delHistory(l);
        c.await("addOrDelHistoryOK");
        List<String> after = interact("2");
        assertFalse(after.contains("10004"));
        assertTrue(after.contains("10030"));
    }

    @Test
    public void profileEditShowsInUserDetail() throws Exception {
        newUser();
        Calls c = new Calls();
        GetUserPhotosListFetcher f = new GetUserPhotosListFetcher();
        f.seteditUserDetailListListener(c.on(IeditUserDetailListener.class));
        HashMap<String, Object> m = new HashMap<>();
        m.put("userName", "Renamed Reader");
        m.put("birthday", "2001-02-03");
        // The map's keys are sent as the field names of the edit, and userDetail below must return
        // both values.
        f.toEditUserDetail(m);
        c.await("oneditUserDetailListSuccess");
        LoginUserData d = userDetail();
        assertEquals("Renamed Reader", d.getUserName());
        assertEquals("2001-02-03", d.getUserExtend().getBirthday());
    }

    private String backEndState() throws Exception {
        // Fetches the page path "_state" and returns the raw response body text, so tests can
        // search the back end's stored data directly.
        return new BaseDataFetcher().getRetrofit().pageDataGet("_state", new HashMap<>()).blockingFirst().string();
    }

    @Test
    public void feedbackIsKeptByTheBackEnd() throws Exception {
        newUser();
        Calls c = new Calls();
        FeedBackFetcher f = new FeedBackFetcher();
        f.setFeedBackResultListener(c.on(IFeedBackResultListener.class));
        HashMap<String, Object> m = new HashMap<>();
        // The nanosecond suffix makes the text unique, so the check below cannot match feedback
        // kept from an earlier call.
        m.put("content", "The font is too small " + System.nanoTime());
        m.put("classifyFlagIds", "1");
        f.feedBackCommit(m);
        c.await("onFeedBackCommitSuccess");
        // Takes the "feedbacks" array under "data" and searches its JSON text for the exact
        // content that was sent.
        JsonElement fb = JsonParser.parseString(backEndState()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("feedbacks");
        assertTrue(fb.toString().contains((String) m.get("content")));
    }

    @Test
    public void emailSubscribeShowsInStatus() throws Exception {
        // No login happens here: the subscription status is queried by device id only.
        Map<String, Object> q = new HashMap<>();
        q.put("deviceId", DeviceUtil.getDeviceId());
        RequestApi api = new BaseDataFetcher().getRetrofit();
        Calls c = new Calls();
        new CompSubEmailDataFetcher(c.on(ISubEmailDataListener.class)).sendSureEmail("reader@example.org");
        // The send reply carries status 2, while the status query after it reports 1 for this
        // device.
        assertEquals(2, ((SubEmailBean) c.await("onGetSuccess")[0]).getStatus());
        assertEquals(1, api.userSubEmailStatus(q).blockingFirst().getData().getStatus());
    }

    @Test
    public void voteShowsInQueryStatus() throws Exception {
        newUser();
        Calls c = new Calls();
        CompVoteDataFetcher f = new CompVoteDataFetcher();
        // Both listeners log into one Calls, so each await also checks that status and vote
        // replies arrive in the expected order.
        f.setVoteListener(c.on(ICompVoteListener.class));
        f.setVoteStatusListener(c.on(ICompVoteStatusListener.class));
        f.requestVoteStatus("701");
        // A fresh user has status 0 for vote 701. After voting for option 7012, the status becomes
        // 1 and names that option.
        assertEquals(0, ((VoteStatusBean) c.await("onStatusSuccess")[0]).getStatus());
        f.sendVote("701", "7012");
        c.await("onVoteResult");
        f.requestVoteStatus("701");
        VoteStatusBean s = (VoteStatusBean) c.await("onStatusSuccess")[0];
        assertEquals(1, s.getStatus());
        assertEquals("7012", s.getOptionId());
    }

    @Test
    public void liveSubscribeShowsInStatus() throws Exception {
        newUser();
        Calls c = new Calls();
        PreviewDataFetcher f = new PreviewDataFetcher(c.on(PreviewDataListener.class));
        f.checkLiveSubscribeStatus("10051");
        assertEquals(false, c.await("onCheckLiveSubscribeStatusSuccess")[0]);
        f.predictLive("10051", 1);
        c.await("onPredictSuccess");
        f.checkLiveSubscribeStatus("10051");
        assertEquals(true, c.await("onCheckLiveSubscribeStatusSuccess")[0]);
        // A brand-new user has no other type "3" interactions, so the list holds exactly the one
        // live subscription.
        assertEquals(1, interact("3").size());
    }

    @Test
    public void homeFeedOfTheFirstChannelComesFromTheDataSet() throws Exception {
        Calls c = new Calls();
        // Follows the path the home screen takes: bottom bar, then the first menu's top nav, its
        // first channel's page, that page's first group, and the group's first component.
        new MainDataFetcher(c.on(IMainDataListener.class)).loadBottomBarData(false);
        BottomNavBean nav = (BottomNavBean) c.await("onGetBottomSuccess")[0];
        assertEquals("News", nav.getMenus().get(0).getTitle());
        RequestApi api = new BaseDataFetcher().getRetrofit();
        PageTopNavBean top = api.getTopNavDetail(nav.getMenus().get(0).getNavId()).blockingFirst().getData();
        Map<String, Object> q = new HashMap<>();
        q.put("pageId", top.getTopNavChannelList().get(0).getPageId());
        PageBean page = api.getPageData(q).blockingFirst().getData();
        // The same map is reused, so the group request also carries the pageId put in above.
        q.put("groupId", page.getGroups().get(0).getId());
        q.put("pageNum", 1);
        q.put("pageSize", 20);
        GroupBean g = api.getGroupData(q).blockingFirst().getData();
        CompBean carousel = g.getCompList().get(0);
        assertEquals("EN_CAROUSEL_LAYOUT", carousel.getCompType());
        assertEquals("10001", carousel.getOperDataList().get(0).getObjectId());
        // The expected title comes from the data set's resource file, not from a literal, so the
        // test follows the data.
        assertEquals(title("10001"), carousel.getOperDataList().get(0).getNewsTitle());
    }

    private static String title(String id) throws Exception {
        // Scans contents.json from the test classpath for the entry whose "id" matches. It returns
        // that entry's "title", or null if no entry has the id.
        try (InputStreamReader r = new InputStreamReader(BackendWritesTest.class.getResourceAsStream("/newsbackend/data/contents.json"),
                StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        return null;
    }
}
