/*
 * Tests InterestTagActivity. A plain launch must show the close icon view and hide the close text.
 * A signed-in user picks the first tag in the grid and confirms, the screen finishes, and the back
 * end's tag query for that user's token then reports a chosen tag.
 */
package com.ralrobex.base_mob.interesttag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.base_mob.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The interest tag grid: pick a tag, confirm, and the back end keeps it for the user. */
@RunWith(ProgramRunner.class)
public class InterestTagTest {
    /** Opened without the modify flag, the screen closes through its icon, not the "Skip" text. */
    @Test
    public void plainOpenShowsCloseIcon() {
        InterestTagActivity tags = Robolectric.buildActivity(InterestTagActivity.class).setup().get();
        // Without the modify flag, view_close must be visible while the tv_close text stays gone.
        assertEquals(View.VISIBLE, tags.findViewById(R.id.view_close).getVisibility());
        assertEquals(View.GONE, tags.findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void confirmSavesPickedTag() throws Exception {
        // Signing in first gives the confirm request a user token, which the tag query below also
        // uses.
        Wait.signIn("g-tags", "Tag Reader");
        ActivityController<InterestTagActivity> c = Robolectric.buildActivity(InterestTagActivity.class).setup();
        InterestTagActivity tags = c.get();
        RecyclerView grid = tags.findViewById(R.id.interest_rv);
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() > 0));
        // A short idle after the tags arrive lets the grid lay out, so the holder at position 0
        // exists and is not null.
        Wait.idle(300);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        tags.findViewById(R.id.tv_sure).performClick();
        assertTrue(Wait.until(tags::isFinishing));
        String mine = Wait.get("api/rmrb-user-center/user/en/c/tag/queryUserTag", SpUtils.getUserToken());
        // Passes if any tag in the reply has "choose":1.
        assertTrue(mine, mine.contains("\"choose\":1"));
    }
}
