/*
 * Drives the search screen under ProgramRunner and checks it only through what it shows, walking
 * view trees for visible text. Every test calls Pages.host() first, reaches the screen through
 * ProcessUtils.toSearchActivity(0) and Pages.open (inline or via openSearch), and searches through
 * submit. Most checks poll with waitFor, whose failure message also prints the shared static
 * shown. Pages.close() runs after each test, pass or fail.
 */
package com.ralrobex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.Pages;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.search.index.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The search screen as the app opens it: hints, suggestions, results, and the history kept in Room. */
@RunWith(ProgramRunner.class)
public class SearchTest {

    @org.junit.After
    public void closeScreens() {
        Pages.close();
    }

    /**
     * Polls done up to 400 times, sleeping 50 ms and running Pages.idle() between checks: about 20
     * s plus idle time. It checks once more after the loop, so a condition met in the last round
     * still passes. The message is built before assertTrue on every call, so shown's toString runs
     * then and describes the screen at the end of the wait.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Pages.idle();
        }
        assertTrue(what + " " + shown, done.getAsBoolean());
    }

    /**
     * Extra text for waitFor's failure message. Tests store an anonymous object whose toString
     * reads the screen, so the state is taken when the message is built, not when the field is
     * set. Being static and never reset, it keeps the last value stored.
     */
    static Object shown = "";

    /**
     * Collects the text of each shown TextView in pre-order: a view's own text comes before its
     * children's, and children come in index order, which the hot list's position check relies on.
     * EditText counts as a TextView, so typed input is included. Under a hidden ViewGroup every
     * descendant fails isShown, so nothing is added.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH reaches the editor-action listener the screen set, as
     * the keyboard's search key would. Setting the text alone only counts as typing.
     */
    static void submit(EditText input, String words) {
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hintsSuggestionsResultsAndHistory() throws Exception {
        Pages.host();
        ProcessUtils.toSearchActivity(0);
        SearchActivity search = Pages.open(SearchActivity.class);
        Pages.idle();
        View root = search.getWindow().getDecorView();
        waitFor("hints from the back end", () -> texts(search.findViewById(R.id.mMarqueeView)).contains("Climate summit"));

        EditText input = search.findViewById(R.id.tip_tv);
        // Typing without the search action: the wait needs the suggestions panel shown and one of
        // its texts equal to the whole title.
        input.setText("trade");
        View suggestions = search.findViewById(R.id.layout_suggestions);
        waitFor("suggestions", () -> suggestions.isShown()
                && texts(suggestions).contains("Leaders meet to discuss global trade and climate"));

        submit(input, "climate");
        waitFor("results", () -> {
            RecyclerView results = search.findViewById(R.id.mRecyclerView);
            return results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0;
        });
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.contains("climate")));
    }

    @Test
    public void failedLoadMoreStopsAndAsksForThatPageAgain() throws Exception {
        Pages.host();
        SearchActivity search = openSearch();
        submit(search.findViewById(R.id.tip_tv), "the");
        waitFor("first page", () -> results(search) > 0);
        int first = results(search);
        com.scwang.smart.refresh.layout.api.RefreshLayout more = search.findViewById(R.id.refresh_layout);
        // the second page fails once: the footer stops loading, and the next load more asks for that page again
        com.ralrobex.displayui.main.MainScreens.backend("_outage?path=api/rmrb-search-api/en/c/search&count=1", null);
        more.autoLoadMore();
        // A toast having been shown and the footer back in RefreshState.None together mean the
        // failed load ended rather than staying in the loading state.
        waitFor("load more failed", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && more.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        more.autoLoadMore();
        // Passes only once the list has grown by 20 or more over the first page, for example from
        // 20 items to at least 40.
        waitFor("second page", () -> results(search) >= first + 20);
    }

    /** The history entries the search page shows, newest first; none while the history is hidden. */
    static List<String> history(SearchActivity search) {
        List<String> out = new ArrayList<>();
        ViewGroup flow = search.findViewById(R.id.flow_list);
        // A missing or hidden flow_list gives an empty list, so to callers no history and hidden
        // history look the same. Each child must hold a tv_value TextView.
        if (flow != null && flow.isShown()) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                out.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
            }
        }
        return out;
    }

    static SearchActivity openSearch() {
        ProcessUtils.toSearchActivity(0);
        SearchActivity search = Pages.open(SearchActivity.class);
        Pages.idle();
        return search;
    }

    @Test
    public void historyKeepsNewestFiveDeleteOneAndClearAll() throws Exception {
        Pages.host();
        SearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.tip_tv);
        // Six words against a history of five: after the loop the first word, river, is gone, and
        // the list reads energy, trade, markets, economy, panda, newest first.
        String[] words = {"river", "panda", "economy", "markets", "trade", "energy"};
        for (String word : words) {
            submit(input, word);
            Pages.idle();
            // clearing the input brings the history back, the new word first
            search.findViewById(R.id.clear_iv).performClick();
            shown = new Object() {
                public String toString() {
                    return history(search).toString();
                }
            };
            waitFor("history after " + word, () -> !history(search).isEmpty() && history(search).get(0).equals(word));
        }
        // searching a word already in the history moves it to the top instead of adding it again
        submit(input, "markets");
        Pages.idle();
        search.findViewById(R.id.clear_iv).performClick();
        // markets moves from fourth to first while the rest keep their order, so the list stays
        // five long with no duplicate entry.
        waitFor("markets moved up", () -> history(search).equals(List.of("markets", "energy", "trade", "economy", "panda")));

        // the history is kept in Room: a new search page shows it; one entry deleted goes for good
        search.finish();
        SearchActivity again = openSearch();
        waitFor("history kept", () -> history(again).equals(List.of("markets", "energy", "trade", "economy", "panda")));
        ViewGroup flow = again.findViewById(R.id.flow_list);
        // Child 2 of markets, energy, trade, economy, panda is trade; its own delete icon is
        // clicked.
        flow.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        waitFor("trade deleted", () -> history(again).equals(List.of("markets", "energy", "economy", "panda")));
        again.finish();
        SearchActivity third = openSearch();
        waitFor("deletion kept", () -> history(third).equals(List.of("markets", "energy", "economy", "panda")));

        // clear all asks first, then empties the history
        third.findViewById(R.id.iv_clear).performClick();
        Pages.idle();
        View yes = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(yes, "Yes").performClick();
        waitFor("history cleared", () -> history(third).isEmpty() && !third.findViewById(R.id.flow_list).isShown());
        third.finish();
        SearchActivity fourth = openSearch();
        Pages.idle();
        // No wait here: after one idle the fourth page must already show nothing, which history()
        // reports for an empty list and a hidden one alike.
        assertTrue(history(fourth).toString(), history(fourth).isEmpty());
    }

    /**
     * Returns the first shown TextView in depth-first order whose whole text equals text, or null.
     * contentEquals compares the whole CharSequence, so Yes would not match a longer label
     * containing it.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks only the rows the RecyclerView has laid out as children, so a row outside that range
     * is not found. The row itself is returned so a click goes to the row's listener.
     */
    static View itemWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void hotListKeywordPopUpAndResultsOpenContent() throws Exception {
        Pages.host();
        SearchActivity search = openSearch();
        EditText input = search.findViewById(R.id.tip_tv);
        // the hot list comes from what readers search most; a hot word is searched when tapped
        RecyclerView hot = search.findViewById(R.id.recycleView_ranking);
        shown = new Object() {
            public String toString() {
                return texts(search.getWindow().getDecorView()).toString();
            }
        };
        // itemWith needs the economy row laid out. The indexOf comparison uses the pre-order of
        // texts, so climate has to be listed above economy.
        waitFor("hot list", () -> itemWith(hot, "economy") != null && texts(hot).indexOf("climate") < texts(hot).indexOf("economy"));
        itemWith(hot, "economy").performClick();
        waitFor("hot word searched", () -> "economy".equals(input.getText().toString()) && results(search) > 0);

        // a pop-up keyword shows its picture once; the picture opens the special it stands for
        submit(input, "summit");
        // The latest dialog must be showing and hold an img view, which tells the pop-up apart
        // from any other dialog.
        waitFor("pop-up", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.img) != null);
        android.app.Dialog popUp = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        popUp.findViewById(R.id.img).performClick();
        android.content.Intent special = Pages.next();
        assertEquals("com.ralrobex.displayui.main.CommonSubjectActivity", special.getComponent().getClassName());
        assertTrue(((com.ralrobex.router.data.ActionBean) special.getSerializableExtra("action_key")).paramBean.params.contains("3201"));
        assertFalse(popUp.isShowing());
        submit(input, "summit");
        waitFor("summit results", () -> results(search) > 0);
        // After a second summit search the latest dialog is still the same object, so no new
        // pop-up was shown for the repeated keyword.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == popUp);

        // a result opens its content
        submit(input, "panda");
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        waitFor("panda results", () -> itemWith(list, "Panda cubs make first public appearance") != null);
        itemWith(list, "Panda cubs make first public appearance").performClick();
        android.content.Intent article = Pages.next();
        assertEquals("com.ralrobex.webview.ui.ArticleDetailActivity", article.getComponent().getClassName());
        assertTrue(((com.ralrobex.router.data.ActionBean) article.getSerializableExtra("action_key")).paramBean.params.contains("10004"));

        // an H5 result opens the H5 page with its link
        submit(input, "quiz");
        waitFor("quiz results", () -> itemWith(list, "Quiz: how well do you know China's rivers?") != null);
        itemWith(list, "Quiz: how well do you know China's rivers?").performClick();
        android.content.Intent h5 = Pages.next();
        assertEquals("com.ralrobex.webview.ui.H5Activity", h5.getComponent().getClassName());
        String params = ((com.ralrobex.router.data.ActionBean) h5.getSerializableExtra("action_key")).paramBean.params;
        // The regex wants a websites_searchurl field whose value starts with http and ends in
        // /h5/quiz.html with no quote between, so any host passes.
        assertTrue(params, params.matches(".*\"websites_searchurl\":\"http[^\"]*/h5/quiz\\.html\".*"));
    }

    /** A result in a style the list has no layout of its own for shows in the plain style, and the result after it still shows. */
    @Test
    public void resultInAStyleWithoutItsOwnLayoutShows() throws Exception {
        Pages.host();
        com.ralrobex.displayui.main.MainScreens.backend("_content", "{\"id\":\"10091\",\"type\":8,\"style\":\"12\",\"ch\":\"2090\",\"time\":\"2001-01-02 08:00\","
                + "\"src\":\"Xinhua\",\"title\":\"Pottery fair opens in the old town\",\"summary\":\"Stalls stay open late.\",\"tags\":\"pottery\",\"body\":\"<p>Crowds came.</p>\"}");
        com.ralrobex.displayui.main.MainScreens.backend("_content", "{\"id\":\"10092\",\"type\":8,\"style\":\"1\",\"ch\":\"2090\",\"time\":\"2001-01-01 08:00\","
                + "\"src\":\"Xinhua\",\"title\":\"Potters pass on their craft\",\"summary\":\"A workshop trains apprentices.\",\"tags\":\"pottery\",\"body\":\"<p>Paper and bamboo.</p>\"}");
        SearchActivity search = openSearch();
        submit(search.findViewById(R.id.tip_tv), "pottery");
        View root = search.getWindow().getDecorView();
        waitFor("pottery results", () -> results(search) > 0 && findText(root, "Pottery fair opens in the old town") != null
                && findText(root, "Potters pass on their craft") != null);
    }

    /**
     * Counts 0 when the list is missing, hidden or without an adapter, so a hidden list reads as
     * empty even if its adapter still holds items.
     */
    static int results(SearchActivity search) {
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        return results != null && results.isShown() && results.getAdapter() != null ? results.getAdapter().getItemCount() : 0;
    }
}
