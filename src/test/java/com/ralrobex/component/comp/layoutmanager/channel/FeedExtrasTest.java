package com.ralrobex.component.comp.layoutmanager.channel;

import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static com.ralrobex.displayui.main.MainScreens.waitForText;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.component.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.ChannelSubjectActivity;
import com.ralrobex.displayui.main.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the home feed's extras. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedExtrasTest {
    /** A device that never subscribed finds the newsletter card on the feed's second page; the address it enters reaches the back end. */
    @Test
    public void emailSubscriptionCardOnSecondPage() throws Exception {
        AppMainActivity activity = MainScreens.throughGuide();
        Fragment home = MainScreens.page(activity, 0);
        waitForText(home.getView(), "Video: inside the new space station module");
        Fragment column = home.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = MainScreens.list(column.getView());
        assertNotNull(MainScreens.scrollTo(list, "Museum night draws record crowds"));
        waitFor("subscription card", () -> MainScreens.scrollTo(list, "Subscribe to our newsletter to get the top stories in your inbox every day.") != null);
        MainScreens.findText(list, "OK").performClick();
        MainScreens.idle(500);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("reader@example.org");
        input.findViewById(R.id.iv_confirm).performClick();
        waitFor("subscribed", () -> {
            try {
                return MainScreens.backend("_state", null).contains("reader@example.org");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The share corner of a home card opens the share panel for that story; "Copy link" puts the story's link on the clipboard. */
    @Test
    public void shareFromCardCopiesItsLink() {
        AppMainActivity activity = MainScreens.throughGuide();
        Fragment home = MainScreens.page(activity, 0);
        waitForText(home.getView(), "Video: inside the new space station module");
        RecyclerView list = MainScreens.list(home.getChildFragmentManager().getFragments().get(0).getView());
        View share = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && share == null; i++) {
            list.scrollToPosition(i);
            MainScreens.idle(20);
            for (int c = 0; c < list.getChildCount() && share == null; c++) {
                View s = list.getChildAt(c).findViewById(R.id.ivShare);
                share = s != null && s.isShown() ? s : null;
            }
        }
        assertNotNull("a card with a share corner", share);
        View card = share;
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getWidth() - 2, card.getHeight() - 2, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, card.getWidth() - 2, card.getHeight() - 2, 0));
        card.performClick();
        waitFor("share panel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog panel = ShadowDialog.getLatestDialog();
        View copy = waitForText(panel.getWindow().getDecorView(), "Copy link");
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor("link copied", () -> clip.getPrimaryClip() != null);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.matches(".*/h5/article-\\d+\\.html"));
    }

    /** Listen opens the audio channel, whose first group is gathered into the "Today's Audio" card listing that group's audios. */
    @Test
    public void todayAudioCard() {
        AppMainActivity activity = MainScreens.throughGuide();
        View home = MainScreens.page(activity, 0).getView();
        waitForText(home, "Video: inside the new space station module");
        MainScreens.idle(1000);
        home.findViewById(R.id.llListen).performClick();
        MainScreens.idle(500);
        ChannelSubjectActivity listen = MainScreens.startNext(ChannelSubjectActivity.class);
        View screen = listen.getWindow().getDecorView();
        waitForText(screen, "Morning briefing, 20 May");
        waitForText(screen, "Today's Audio");
        waitForText(screen, "Morning briefing, 19 May");
        waitForText(screen, "Podcast: the economy this week");
    }
}
