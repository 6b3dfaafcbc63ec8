/*
 * Checks the messages screen against the server and the local read state. After sign-in the test
 * books a live, then reads the group rows: the booked live with a count of 1 and notifications
 * with a count of 3. It opens the notification list, taps the first item and checks that its key
 * is stored as read in Room. A second group screen then shows one fewer unread notification. The
 * text helper reads bound rows and read queries Room on its own thread.
 */
package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.room.MailMessageHelper;
import com.ralrobex.room.entity.MailMessageModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Messages: the booked live and the notifications with unread counts; a tapped notification stays read in Room. */
@RunWith(ProgramRunner.class)
public class MailGroupActivityTest {
    @Test
    public void subscribedLiveAndNotificationsWithReadFlag() throws Exception {
        Wait.signIn("g-mail", "Mail Reader");
        // Booking live 10051 is what puts the "Live preview" row with its count of 1 at the top of
        // the group.
        Wait.post("api/live-center-message/en/c/live/subscribe", SpUtils.getUserToken(), "{\"liveId\":\"10051\",\"isSubscribe\":\"1\"}");
        MailGroupActivity group = Robolectric.buildActivity(MailGroupActivity.class).setup().get();
        RecyclerView rows = group.findViewById(R.id.rvlist);
        // Waits for both rows, since their texts can arrive at different times.
        assertTrue(Wait.until(() -> text(rows, 0, R.id.tvdescribe).startsWith("Live preview") && text(rows, 1, R.id.tvno).equals("3")));
        assertEquals("1", text(rows, 0, R.id.tvno));

        ActionBean action = new ActionBean();
        // Params "1" is what this test passes to open the list behind the second group row; it
        // then holds three items.
        action.paramBean.params = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class).putExtra("action_key", action);
        MailListActivity list = Robolectric.buildActivity(MailListActivity.class, intent).setup().get();
        RecyclerView items = list.findViewById(R.id.root_recyclerview);
        assertTrue(Wait.until(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3));
        // A pause before tapping, so the first row is bound when it is looked up.
        Wait.idle(300);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        MailMessageHelper db = MailMessageHelper.getInstance(RuntimeEnvironment.getApplication());
        // The tap is stored as read in Room; only that key is expected, "push-10001".
        assertTrue(Wait.until(() -> read(db).size() == 1));
        assertEquals("push-10001", read(db).get(0).keys);

        MailGroupActivity again = Robolectric.buildActivity(MailGroupActivity.class).setup().get();
        RecyclerView rows2 = again.findViewById(R.id.rvlist);
        // A fresh group screen counts unread against the stored read state: 3 notifications minus
        // 1 read gives "2".
        assertTrue(Wait.until(() -> text(rows2, 1, R.id.tvno).equals("2")));
    }

    /**
     * Gives "" while the row is not yet bound, so a polling condition reads false instead of
     * failing on null.
     */
    private static String text(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        return h == null ? "" : String.valueOf(((TextView) h.itemView.findViewById(id)).getText());
    }

    /**
     * Runs the query on a new thread and joins it; the one-element array carries the result out,
     * because a lambda cannot assign a local variable.
     */
    private static List<MailMessageModel> read(MailMessageHelper db) {
        List<MailMessageModel>[] out = new List[1];
        Thread t = new Thread(() -> out[0] = db.queryReadList());
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return out[0];
    }
}
