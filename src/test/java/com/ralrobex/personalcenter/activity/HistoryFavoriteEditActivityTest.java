/*
 * Drives the history and favourites edit screen through Robolectric and checks what edit mode does
 * to the list and to the server. Two tests sign in and set favourites by posting to the interact
 * API, then build the screen straight from an intent. The third starts as a reader who is not
 * signed in and reaches the screen from the Me tab after opening stories in the feed. Each test
 * enters edit mode, checks rows through the box and boxes helpers, deletes, and confirms in the
 * dialog before waiting for the list or the server status to change.
 */
package com.ralrobex.personalcenter.activity;

import static com.ralrobex.displayui.main.MainScreens.row;
import static com.ralrobex.displayui.main.MainScreens.tap;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static com.ralrobex.displayui.main.MainScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.MainScreens;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** History and favourites: edit mode from the title bar; check, delete one, cancel and delete all. */
@RunWith(ProgramRunner.class)
public class HistoryFavoriteEditActivityTest {
    /**
     * Batch status endpoint; each check posts ONE to it and reads collectStatus from the reply,
     * "1" while content 10001 of type 8 is a favourite and "0" once it is gone.
     */
    private static final String STATUS = "api/rmrb-interact/interact/en/c/batchCollect/status";
    private static final String ONE = "{\"contentList\":[{\"contentId\":\"10001\",\"contentType\":\"8\"}]}";

    @Test
    public void favouritesListAndDeleteAll() throws Exception {
        // The token saved by signing in authorises the posts that follow, so sign-in has to come
        // first.
        Wait.signIn("g-fav", "Fav Reader");
        String token = SpUtils.getUserToken();
        Wait.post("api/rmrb-interact/interact/en/c/collect/executeCollcetRecord", token,
                "{\"status\":\"1\",\"contentList\":[{\"contentId\":\"10001\",\"contentType\":\"8\"}]}");
        // The favourite is checked on the server before the screen opens, so a later "0" can only
        // come from the delete on screen.
        assertTrue(Wait.post(STATUS, token, ONE).contains("\"collectStatus\":\"1\""));

        ActionBean action = new ActionBean();
        // page_type 1 is the params value both favourites tests pass to the screen through the
        // "action_key" extra.
        action.paramBean.params = "{\"page_type\":1}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryFavoriteEditActivity.class)
                .putExtra("action_key", action);
        HistoryFavoriteEditActivity page = Robolectric.buildActivity(HistoryFavoriteEditActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.root_recyclerview);
        // Edit mode is opened only after the adapter holds at least one row.
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // Same entry into edit mode as the title bar button, called on the activity directly.
        page.onRightClick();
        page.findViewById(R.id.rtv_delete_all).performClick();
        Wait.idle(300);
        // Delete all asks for confirmation; the dialog's button is found by the app's yes_btn
        // string and must exist for the click to succeed.
        assertTrue(ProgramHost.click(page, page.getString(R.string.yes_btn)));
        // Deletion is checked on the server: the status is polled until it turns to "0".
        assertTrue(Wait.until(() -> {
            try {
                return Wait.post(STATUS, token, ONE).contains("\"collectStatus\":\"0\"");
            } catch (Exception e) {
                // Wait.post throws checked exceptions, which this condition lambda cannot throw,
                // so they are wrapped.
                throw new IllegalStateException(e);
            }
        }));
    }

    private static final String LEADERS = "Leaders meet to discuss global trade and climate";
    private static final String PANDA = "Panda cubs make first public appearance";

    /** A reader who is not signed in opens two stories, then edits My History from the Me tab. */
    @Test
    public void historyEditFromTheTitleBar() throws Exception {
        // throughGuide returns the main activity with the guide already passed; no sign-in happens
        // in this test.
        AppMainActivity activity = MainScreens.throughGuide();
        waitForText(MainScreens.page(activity, 0).getView(), "Video: inside the new space station module");
        // The feed is the list inside the first child fragment of page 0, the page whose title was
        // just awaited.
        RecyclerView feed = MainScreens.list(MainScreens.page(activity, 0).getChildFragmentManager().getFragments().get(0).getView());
        for (String title : new String[]{LEADERS, PANDA}) {
            // Opening each story is what records it in the local history; the idle gives the
            // detail screen time to start.
            row(MainScreens.scrollTo(feed, title)).performClick();
            MainScreens.idle(1000);
        }
        // Tab 2 is the Me page, which holds the My History entry.
        activity.mainBottomBar.getTabAt(2).select();
        MainScreens.idle(500);
        // Drops the activities started by the story taps, so startNext finds the history screen
        // and not a detail screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainScreens.page(activity, 2).getView().findViewById(R.id.ll_my_history).performClick();
        MainScreens.idle(500);
        HistoryFavoriteEditActivity page = MainScreens.startNext(HistoryFavoriteEditActivity.class);
        View screen = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.root_recyclerview);
        waitForText(list, LEADERS);
        waitForText(list, PANDA);

        // "Edit" shows from the start and opens edit mode: a check box on each row; one checked and deleted
        tap(waitForText(screen, "Edit"));
        // Exactly two boxes, one per story opened above.
        waitFor("check boxes", () -> boxes(list) == 2);
        tap(box(row(MainScreens.findText(list, LEADERS))));
        // The delete button's label carries the number of checked rows, here 1.
        tap(waitForText(screen, "Delete(1)"));
        assertTrue(ProgramHost.click(page, "Yes"));
        waitFor("deleted", () -> MainScreens.findText(list, LEADERS) == null && MainScreens.findText(list, PANDA) != null);

        // edit mode opens again over rows bound in it before; cancel keeps the row
        tap(waitForText(screen, "Edit"));
        // One row is left, and it was bound before; it must still show its box when edit mode
        // opens again.
        waitFor("check box again", () -> boxes(list) == 1);
        tap(waitForText(screen, "Cancel"));
        // Cancel hides every box and deletes nothing.
        waitFor("edit closed", () -> boxes(list) == 0 && MainScreens.findText(list, PANDA) != null);

        // delete all empties the history and hides "Edit"
        tap(waitForText(screen, "Edit"));
        Thread.sleep(900); // the bottom buttons take one tap in 800 ms of the wall clock
        // Uses the delete-all view by id rather than by its label.
        page.findViewById(R.id.rtv_delete_all).performClick();
        MainScreens.idle(300);
        assertTrue(ProgramHost.click(page, "Yes"));
        // With the last row gone the title bar no longer shows "Edit".
        waitFor("history empty", () -> MainScreens.findText(list, PANDA) == null && MainScreens.findText(screen, "Edit") == null);
    }

    /** Deleting a favourite below the top one leaves the top row drawn as it was. */
    @Test
    public void deletingALowerFavouriteKeepsTheTopRow() throws Exception {
        Wait.signIn("g-fav-rows", "Fav Reader");
        String token = SpUtils.getUserToken();
        // Favourited in this order, so 10004 is the later one.
        for (String id : new String[]{"10001", "10004"}) {
            Wait.post("api/rmrb-interact/interact/en/c/collect/executeCollcetRecord", token,
                    "{\"status\":\"1\",\"contentList\":[{\"contentId\":\"" + id + "\",\"contentType\":\"8\"}]}");
        }
        ActionBean action = new ActionBean();
        action.paramBean.params = "{\"page_type\":1}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryFavoriteEditActivity.class)
                .putExtra("action_key", action);
        HistoryFavoriteEditActivity page = Robolectric.buildActivity(HistoryFavoriteEditActivity.class, intent).setup().get();
        View screen = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.root_recyclerview);
        waitForText(list, LEADERS);
        // the later favourite, Panda (a small-image row), is on top
        assertEquals(0, list.getChildAdapterPosition(row(waitForText(list, PANDA))));
        // The view type of the top row is kept to compare after the delete, showing the top row is
        // still drawn with the same layout.
        int topType = list.getAdapter().getItemViewType(0);

        tap(waitForText(screen, "Edit"));
        waitFor("check boxes", () -> boxes(list) == 2);
        tap(box(row(MainScreens.findText(list, LEADERS))));
        tap(waitForText(screen, "Delete(1)"));
        assertTrue(ProgramHost.click(page, "Yes"));
        // Only the checked lower row goes; the top row must keep both its position and its view
        // type.
        waitFor("deleted", () -> MainScreens.findText(list, LEADERS) == null);
        assertEquals(topType, list.getAdapter().getItemViewType(0));
        assertTrue(MainScreens.findText(list, PANDA) != null);
    }

    /** The shown check box under the view, or null. */
    static CheckBox box(View view) {
        // isShown is false when the box or any ancestor is not visible, so boxes hidden outside
        // edit mode are skipped.
        if (view instanceof CheckBox && view.isShown()) {
            return (CheckBox) view;
        }
        // Depth-first search: the first shown box in child order is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = box(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts rows that show a check box; rows not attached to the list are not counted.
     */
    static int boxes(RecyclerView list) {
        // Draws the list first so children and visibility match the adapter's latest state before
        // they are counted.
        MainScreens.draw(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += box(list.getChildAt(i)) != null ? 1 : 0;
        }
        return n;
    }

}
