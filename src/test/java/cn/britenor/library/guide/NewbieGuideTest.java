/*
 * Shows a one-page guide over an activity whose content is a single clickable view, taps once, and
 * checks three things together: the guide page has left the view tree, the removal callback fired,
 * and the tap also reached the view underneath.
 */
package cn.britenor.library.guide;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fensatro.en.host.ProgramRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.britenor.library.guide.core.Controller;
import cn.britenor.library.guide.listener.OnGuideChangedListener;
import cn.britenor.library.guide.model.GuidePage;

/** A guide over an activity's content: a tap on a page moves it on. */
@RunWith(ProgramRunner.class)
public class NewbieGuideTest {
    @Test
    public void tapOnAPageThatLetsTouchesThroughMovesOnAndReachesTheViewBelow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are one-element arrays because the click lambda and the anonymous listener can
        // only capture effectively final locals, yet each must record a change.
        boolean[] clicked = {false};
        boolean[] removed = {false};
        View below = new View(activity);
        below.setOnClickListener(v -> clicked[0] = true);
        activity.setContentView(below);
        NewbieGuide.with(activity).setLabel("test").alwaysShow(true)
                .addGuidePage(GuidePage.newInstance())
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        removed[0] = true;
                    }
                }).show();
        // Idles the main looper so any posted showing work runs; the guide page is then read as
        // the content's last child, the one added after the view below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View page = content.getChildAt(content.getChildCount() - 1);

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a plain tap at (10, 10), inside
        // both the page and the view beneath it.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the page's removal and the click run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(page.getParent());
        assertTrue(removed[0]);
        assertTrue(clicked[0]);
    }
}
