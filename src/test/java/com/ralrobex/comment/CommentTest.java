/*
 * Drives an article's comment sheet under Robolectric against the back end the app is configured
 * for. Helpers sign in and post comments over plain HTTP, open the article and its sheet through
 * the page's JavaScript bridge, then read the sheet's views and its adapter's data. Each test
 * seeds the back end first and opens screens after. waitFor runs the main looper while polling a
 * condition, and the static state object turns the sheet's current texts into any failure message.
 * closeScreens destroys the screens after each test, so none carries over into the next.
 */
package com.ralrobex.comment;

import static com.ralrobex.common.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.Pages;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.webview.custom.MainJavascriptInterface;
import com.ralrobex.webview.ui.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The comment sheet of an article: writing needs a login; the input keeps at most 900 characters. */
@RunWith(ProgramRunner.class)
public class CommentTest {

    /**
     * Runs after each test, so the screens and dialogs a test opened are gone before the next test
     * starts.
     */
    @org.junit.After
    public void closeScreens() {
        Pages.close();
    }

    /**
     * Polls done up to 400 times, sleeping 50 ms of real time and then running the main looper
     * before each new check. This lets a condition be met by work on network threads and by UI
     * work posted back to the main thread. After roughly 20 s of real time the final assert fails
     * with the latest toast text and the current state.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Pages.idle();
        }
        assertTrue(what + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + state, done.getAsBoolean());
    }

    /**
     * Appended to waitFor's failure message. Tests replace it with an object whose toString
     * renders the screen at the moment of failure.
     */
    static Object state = "";

    /**
     * Walks the view tree depth first and joins the text of every shown TextView, each followed by
     * '|'. A row therefore reads as its texts in layout order, which the tests' startsWith and
     * contains checks rely on.
     */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        // isShown also needs every ancestor to be visible, so hidden parts of a row add nothing.
        if (view instanceof TextView && view.isShown()) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }


    /** Signs in at the back end as the sign-in SDK would hand the account over, and keeps the token as the app does. */
    public static void login() throws Exception {
        // Saves the returned jwtToken and id where the app keeps its session, so screens opened or
        // tapped after this treat the reader as logged in.
        JSONObject data = account("2", "fb-alice");
        SpUtils.saveUserToken(data.getString("jwtToken"));
        SpUtils.saveUserId(data.getString("id"));
    }

    /**
     * Posts a login with no token and returns the response's data object. Callers read jwtToken
     * from it: login stores it for the app, and the list test uses it as a second account's token.
     */
    static JSONObject account(String loginType, String openId) throws Exception {
        return JSON.parseObject(call("api/rmrb-user-center/auth/en/c/appLogin", null,
                "{\"loginType\":\"" + loginType + "\",\"openId\":\"" + openId + "\"}")).getJSONObject("data");
    }

    /** A POST to the back end, or a GET when {@code json} is null. */
    public static String call(String path, String token, String json) throws Exception {
        // The path is appended to the app's own base URL, so the test reaches the same server as
        // the app under test.
        HttpURLConnection c = (HttpURLConnection) new URL(NetManager.getNetManager().getBaseUrl() + path).openConnection();
        // The token goes in the header the back end reads for the acting account. Passing null
        // sends an anonymous request, as the list fetches do.
        if (token != null) {
            c.setRequestProperty("RMRB-X-TOKEN", token);
        }
        // Setting doOutput and writing a body makes this a POST. With json null the connection
        // stays a GET.
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the response sends the request. For an error status HttpURLConnection's
        // getInputStream throws an IOException, so a failed call fails the test instead of
        // returning an error body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Another reader (Bo Chen) writes a comment, or a reply when {@code parentId} is given; gives its id. */
    static String write(String token, String contentId, String text, String parentId) throws Exception {
        // An empty parentId posts a top-level comment, and a comment's id posts a reply under it.
        // The new item's id is read from data.id.
        return JSON.parseObject(call("api/rmrb-comment/comment/en/c/publish", token, "{\"targetId\":\"" + contentId
                + "\",\"targetType\":\"8\",\"commentType\":\"2\",\"commentContent\":\"" + text + "\",\"parentId\":\""
                + parentId + "\"}")).getJSONObject("data").getString("id");
    }

    /**
     * Fetches the first page of up to 50 comments anonymously and returns the raw JSON, so callers
     * check it with contains.
     */
    static String backendList(String contentId) throws Exception {
        return call("api/rmrb-comment/comment/en/c/contentCommentList?contentId=" + contentId
                + "&contentType=8&pageNum=1&pageSize=50", null, null);
    }

    /** Scrolls the list row by row until a row shows {@code text}. */
    static View row(RecyclerView list, String text) {
        // A RecyclerView only holds views for rows near the screen, so each position is scrolled
        // to and laid out before searching. The search returns the first shown text view whose
        // text matches exactly, or null if no row has it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Pages.idle();
            View found = find(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the article and its comment sheet as the page's bridge asks for it. */
    static Dialog openSheet(String contentId, String title) {
        // Pages.article opens the Terms host screen first, then opens the article through the
        // app's routing.
        ArticleDetailActivity page = Pages.article(contentId);
        // The page registers its bridge on the WebView under the name WebViewJavascriptBridge.
        // Robolectric's WebView shadow returns that object, so the test calls the bridge as the
        // page's script would.
        MainJavascriptInterface bridge = (MainJavascriptInterface)
                shadowOf((android.webkit.WebView) page.findViewById(com.ralrobex.webview.R.id.webView)).getJavascriptInterface("WebViewJavascriptBridge");
        // Sends the article's id, type and title through the bridge and runs the looper before
        // asking for the sheet, so the data is handled first.
        bridge.jsCall_receiveH5Data("{\"dataSource\":\"1\",\"dataJson\":{\"newsId\":\"" + contentId + "\",\"newsType\":\"8\","
                + "\"newsTitle\":\"" + title + "\",\"appstyle\":\"1\"}}", "cb0");
        Pages.idle();
        bridge.jsCall_showComment("{}", "cb");
        Pages.idle();
        // The sheet is taken as the most recently shown dialog, so no other dialog may open
        // between showComment and this call.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginRequiredAnd900CharLimit() throws Exception {
        // This article must have no comments at the back end, because the empty-list wait below
        // depends on it.
        Dialog sheet = openSheet("10002", "Summit pledges new funds for clean energy");
        View sheetRoot = sheet.getWindow().getDecorView();
        // Any failure message will list every shown text in the sheet.
        state = new Object() {
            public String toString() {
                return texts(sheetRoot);
            }
        };
        // the article has no comments yet: the sheet says so
        waitFor("empty list", () -> find(sheetRoot, "No more content") != null);

        // logged out, writing opens the login screen
        sheetRoot.findViewById(R.id.ci_input_FL).performClick();
        // With no token saved, tapping the input starts the login screen instead of opening a
        // dialog. Pages.next fails if nothing was started.
        assertEquals("com.ralrobex.base_mob.login.activity.LoginActivity", Pages.next().getComponent().getClassName());

        // login only writes the session values, and the sheet stays open. The next tap is
        // therefore judged against the saved token.
        login();
        sheetRoot.findViewById(R.id.ci_input_FL).performClick();
        Pages.idle();
        Dialog commit = ShadowDialog.getLatestDialog();
        assertTrue(commit.isShowing());
        EditText input = commit.findViewById(R.id.cd_et_input);
        // Builds 950 characters, 50 over the limit, so the length check below shows that the input
        // cut the text.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 950; i++) {
            tooLong.append('a');
        }
        input.setText(tooLong);
        // The text is set from code, yet it is still cut to 900, because the field's length limit
        // also applies to setText.
        assertEquals(900, input.getText().length());

        assertFalse(SpUtils.getUserToken().isEmpty());
    }

    /** The texts of every row of the list, scrolled through from the top. */
    static java.util.List<String> rows(RecyclerView list) {
        // Unlike row, this collects every position. A holder that is still null after scrolling is
        // skipped, so a row can be missing from the result.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Pages.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                out.add(texts(holder.itemView));
            }
        }
        return out;
    }

    /** The comments and replies in the sheet's list, in order. */
    static java.util.List<String> replies(RecyclerView list) {
        // Reads the adapter's data rather than views, so it sees every item whatever the scroll
        // position. Only items of comment level 1 or 2 are kept, in list order.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.ralrobex.entity.custom.content.CommentItem item
                : ((com.ralrobex.comment.adapter.CommentListAdapter) list.getAdapter()).getData()) {
            if (item.getCommentLevel() == 1 || item.getCommentLevel() == 2) {
                out.add(item.getRealCommentContent());
            }
        }
        return out;
    }

    /**
     * Returns the view itself if it already has the id. Returns null if given null, which happens
     * when row found nothing.
     */
    static View up(View view, int id) {
        while (view != null && view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void listLoadMoreRepliesPostAndDeleteOwn() throws Exception {
        // A second account posts the fixture: comment 1 with three replies, then comments 2 to 11,
        // giving eleven top-level comments.
        String bo = account("3", "g-bochen").getString("jwtToken");
        String first = write(bo, "10003", "Bo comment 1", "");
        for (String reply : new String[] {"reply a", "reply b", "reply c"}) {
            write(bo, "10003", reply, first);
        }
        for (int i = 2; i <= 11; i++) {
            write(bo, "10003", "Bo comment " + i, "");
        }
        // The reader logs in only after seeding, as a different account, so none of the seeded
        // comments are the reader's own. The delete check at the end relies on this.
        login();
        Dialog sheet = openSheet("10003", "Ports report record container traffic in April");
        View sheetRoot = sheet.getWindow().getDecorView();
        RecyclerView list = sheetRoot.findViewById(R.id.commentList_Rv);
        state = new Object() {
            public String toString() {
                return rows(list).toString();
            }
        };
        // the first page: 10 of the 11 comments, the first with two replies inline and a row for the rest
        waitFor("first page", () -> rows(list).stream().filter(r -> r.startsWith("Bo Chen|") && r.contains("Bo comment")).count() == 10);

        // load more brings the 11th
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) sheetRoot.findViewById(R.id.data_SFL)).autoLoadMore();
        // rows scrolls through the whole list, so after load more all eleven comment rows must be
        // counted.
        waitFor("second page", () -> rows(list).stream().filter(r -> r.contains("Bo comment")).count() == 11);
        // at is comment 1's index in the list of comments and replies. The next two items must be
        // its first two replies in posting order, while reply c is not loaded yet.
        int at = replies(list).indexOf("Bo comment 1");
        assertEquals(java.util.List.of("Bo comment 1", "reply a", "reply b"), replies(list).subList(at, at + 3));

        // "View all replies" loads the reply not shown inline, once, after the ones shown; replies show as rows
        list.scrollToPosition(0);
        Pages.idle();
        // The click goes to the ll_more_expand container found above the matched text, not to the
        // text view itself.
        up(row(list, "View all replies"), R.id.ll_more_expand).performClick();
        waitFor("all replies", () -> replies(list).contains("reply c"));
        // The same sublist starting at at, one item longer, shows that reply c was added exactly
        // once and directly after reply b.
        assertEquals(java.util.List.of("Bo comment 1", "reply a", "reply b", "reply c"), replies(list).subList(at, at + 4));
        assertTrue(rows(list).stream().anyMatch(r -> r.startsWith("Bo Chen|reply c|")));

        // replying to a comment: the reply goes under it, in the list and at the back end
        java.util.List<com.ralrobex.entity.custom.content.CommentItem> data = ((com.ralrobex.comment.adapter.CommentListAdapter) list.getAdapter()).getData();
        // Finds comment 5's index in the adapter's data. getAsInt throws if the comment is
        // missing.
        int five = java.util.stream.IntStream.range(0, data.size()).filter(i -> "Bo comment 5".equals(data.get(i).getRealCommentContent())).findFirst().getAsInt();
        ((com.ralrobex.comment.adapter.CommentListAdapter.CommentAdapterListener) org.robolectric.util.ReflectionHelpers.getField(list.getAdapter(), "listener")).replyComment(five);
        Pages.idle();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.cd_et_input)).setText("Ports reply");
        reply.findViewById(R.id.cd_tv_publish_btn).performClick();
        waitFor("replied", () -> replies(list).contains("Ports reply"));
        // data is the adapter's live list, so once the reply shows it must sit directly after
        // comment 5, at five + 1.
        assertEquals("Ports reply", data.get(five + 1).getRealCommentContent());
        // The back end's reply list for comment 5, looked up by its id, must also contain the
        // reply.
        assertTrue(call("api/rmrb-comment/comment/en/c/contentCommentList?contentId=10003&contentType=8&commentId="
                + data.get(five).getId(), null, null).contains("Ports reply"));

        // posting: the new comment tops the list and is at the back end
        list.scrollToPosition(0);
        Pages.idle();
        sheetRoot.findViewById(R.id.ci_input_FL).performClick();
        Pages.idle();
        Dialog commit = ShadowDialog.getLatestDialog();
        ((EditText) commit.findViewById(R.id.cd_et_input)).setText("Busy ports are good news");
        commit.findViewById(R.id.cd_tv_publish_btn).performClick();
        waitFor("posted", () -> rows(list).stream().anyMatch(r -> r.contains("Busy ports are good news")));
        // The new comment must also appear in the first page the back end serves.
        assertTrue(backendList("10003").contains("Busy ports are good news"));

        // deleting own: only own rows have the delete button; confirming removes the row and the comment
        list.scrollToPosition(0);
        Pages.idle();
        View own = up(row(list, "Busy ports are good news"), R.id.ll_comment_parent_root);
        // The other account's comment 5 row must hide its delete button.
        View other = up(row(list, "Bo comment 5"), R.id.ll_comment_parent_root);
        assertFalse(other.findViewById(R.id.img_del).isShown());
        // The own row is looked up again because finding comment 5 scrolled the list, and the
        // earlier view may have been recycled.
        own = up(row(list, "Busy ports are good news"), R.id.ll_comment_parent_root);
        own.findViewById(R.id.img_del).performClick();
        Pages.idle();
        // The confirm dialog is the latest shown dialog, and its button is matched by its exact
        // text.
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        confirm.performClick();
        waitFor("deleted", () -> rows(list).stream().noneMatch(r -> r.contains("Busy ports are good news")));
        assertFalse(backendList("10003").contains("Busy ports are good news"));
        // Comment 5 must still be at the back end, so the delete removed only the reader's own
        // comment.
        assertTrue(backendList("10003").contains("Bo comment 5"));
    }
}
