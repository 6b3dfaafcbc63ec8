/*
 * Two tests on the Me tab's behaviour. The first puts three mail rows into the message store on a
 * worker thread, hosts the fragment found by its ARouter path, and then checks the unread badge, a
 * quick login and clearing the cache. The second runs SingleLoginTools twice and watches the
 * "action_upload_head_img" bus to see which head images are sent. `Wait.until` runs the main
 * looper and polls until the condition holds.
 */
package com.ralrobex.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrobex.base_mob.callback.LoginResultCallback;
import com.ralrobex.base_mob.utils.SingleLoginTools;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.room.MailMessageHelper;
import com.ralrobex.room.entity.MailMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

/** The Me tab: quick login shows the name, the unread badge counts Room's unread messages, cache clears. */
@RunWith(ProgramRunner.class)
public class MineFragmentTest {
    @Test
    public void quickLoginBadgeAndClearCache() throws Exception {
        // The insert runs on its own thread, and `join` makes it finish before the fragment is
        // created and reads the messages.
        Thread put = new Thread(() -> {
            MailMessageModel[] rows = new MailMessageModel[3];
            for (int i = 0; i < 3; i++) {
                rows[i] = new MailMessageModel();
                rows[i].keys = "m" + i;
                rows[i].values = "{\"newsTitle\":\"m" + i + "\"}";
                // Only row 0 is marked "1", so two of the three rows have "0", and the badge is
                // expected to read "2".
                rows[i].isread = i == 0 ? "1" : "0";
            }
            MailMessageHelper.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdate(rows);
        });
        put.start();
        put.join();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment me = (Fragment) ARouter.getInstance().build("/personal/minefragment").navigation();
        // `commitNow` attaches the fragment at once, so `getView` is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        View root = me.getView();
        TextView badge = root.findViewById(R.id.Messages_num);
        assertTrue(Wait.until(() -> "2".contentEquals(badge.getText())));

        HashMap<String, Object> account = new HashMap<>();
        account.put("id", "g-me");
        account.put("DisplayName", "Me Reader");
        // The quick-login cell at position 1 is expected to pick up this account, since the shown
        // name must become its DisplayName.
        ShareSDK.setAccount(GooglePlus.NAME, account);
        RecyclerView quick = root.findViewById(R.id.me_rvAuthLogin);
        // Running the looper lets the list lay out; otherwise the view holder at position 1 can be
        // null.
        Wait.idle(300);
        quick.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView name = root.findViewById(R.id.user_name);
        assertTrue(Wait.until(() -> "Me Reader".contentEquals(name.getText())));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_user_login).getVisibility());

        // Clearing the cache opens a confirmation dialog; "Yes" is pressed on it, and the size
        // text must reach "0B".
        root.findViewById(R.id.ll_clear_cachedata).performClick();
        Wait.idle(300);
        assertTrue(ProgramHost.click(host, "Yes"));
        TextView size = root.findViewById(R.id.tv_cache_size);
        assertTrue(Wait.until(() -> "0B".contentEquals(size.getText())));
    }

    /** A first login without a picture, after one with a picture on the same tools, uploads no photo. */
    @Test
    public void laterLoginUploadsNoEarlierPhoto() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> photos = new ArrayList<>();
        // `observeForever` needs no lifecycle owner, and each event records the head image from
        // the login data it carries.
        LiveDataBus.getInstance().with("action_upload_head_img").observeForever(o -> photos.add(((AppLoginDataBean) o).getThirdHeadImg()));
        List<String> results = new ArrayList<>();
        LoginResultCallback done = new LoginResultCallback() {
            public void onSuccess(String message) { results.add("ok"); }
            public void onFailed(String errors) { results.add(errors); }
        };
        HashMap<String, Object> google = new HashMap<>();
        google.put("id", "g-photo");
        google.put("DisplayName", "Photo Reader");
        google.put("url", "https://example.org/photo.png");
        ShareSDK.setAccount(GooglePlus.NAME, google);
        SingleLoginTools tools = SingleLoginTools.getInstance(host);
        // The first login follows the GooglePlus account that has a "url"; the second follows the
        // Facebook account that has none.
        tools.doAuth(9, done);
        assertTrue(Wait.until(() -> results.size() == 1));
        HashMap<String, Object> facebook = new HashMap<>();
        facebook.put("id", "f-plain");
        facebook.put("name", "Plain Reader");
        ShareSDK.setAccount(Facebook.NAME, facebook);
        tools.doAuth(1, done);
        assertTrue(Wait.until(() -> results.size() == 2));
        // Gives any late upload event time to arrive before the check that only one photo was
        // sent.
        Wait.idle(500);
        assertEquals("[ok, ok]", results.toString());
        assertEquals("[https://example.org/photo.png]", photos.toString());
    }
}
