package com.ralrobex.live.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.live.custom.previewlibrary.loader.MySimpleTarget;
import com.ralrobex.live.living.view.LiveDetailActivityHorizontal;
import com.ralrobex.network.NetManager;
import com.ralrobex.personalcenter.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A picture in the live room's chat opens the image viewer on that picture. */
@RunWith(ProgramRunner.class)
public class CustomActivityTest {
    static Intent next() throws InterruptedException {
        Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void chatPictureOpensTheViewer() throws Exception {
        ContentBean card = new ContentBean();
        card.setObjectId("10050");
        card.setObjectType("2");
        ProcessUtils.processPage(card);
        Activity room = Robolectric.buildActivity(LiveDetailActivityHorizontal.class, next()).setup().get();
        ((TabLayout) room.findViewById(R.id.mTabLayout)).getTabAt(0).select();
        RecyclerView chat = room.findViewById(R.id.mRecyclerView);
        assertTrue(Wait.until(() -> chat.getAdapter() != null && find(chat, R.id.live_image) != null));
        find(chat, R.id.live_image).performClick();
        Intent intent = next();
        assertNotNull(intent);
        assertEquals(CustomActivity.class.getName(), intent.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        Wait.idle(500);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        // a GIF preview that loads is told as loaded, a GIF or a picture that cannot be read as failed
        StringBuilder told = new StringBuilder();
        MySimpleTarget tell = new MySimpleTarget() {
            public void onResourceReady() { told.append("loaded "); }
            public void onLoadFailed(Drawable error) { told.append("failed "); }
        };
        Fragment photo = ((FragmentActivity) viewer).getSupportFragmentManager().getFragments().get(0);
        ImageView view = viewer.findViewById(R.id.photoView);
        new TestImageLoader().displayGifImage(photo, "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", view, tell);
        assertTrue(Wait.until(() -> told.length() > 0));
        new TestImageLoader().displayGifImage(photo, "data:image/gif;base64,AAAA", view, tell);
        assertTrue(Wait.until(() -> told.toString().split(" ").length == 2));
        new TestImageLoader().displayImage(photo, NetManager.getNetManager().getBaseUrl() + "img/none.png", view, tell);
        assertTrue(Wait.until(() -> told.toString().split(" ").length == 3));
        assertEquals("loaded failed failed ", told.toString());
        assertTrue(viewer.findViewById(R.id.back_btn).isShown());
        viewer.findViewById(R.id.back_btn).performClick();
        assertTrue(viewer.isFinishing());
    }
}
