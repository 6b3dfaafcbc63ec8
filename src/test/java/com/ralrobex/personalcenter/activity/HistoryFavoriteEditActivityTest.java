package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Favourites: the server's list is shown; edit mode's delete-all empties it on the server. */
@RunWith(ProgramRunner.class)
public class HistoryFavoriteEditActivityTest {
    private static final String STATUS = "api/rmrb-interact/interact/en/c/batchCollect/status";
    private static final String ONE = "{\"contentList\":[{\"contentId\":\"10001\",\"contentType\":\"8\"}]}";

    @Test
    public void favouritesListAndDeleteAll() throws Exception {
        Wait.signIn("g-fav", "Fav Reader");
        String token = SpUtils.getUserToken();
        Wait.post("api/rmrb-interact/interact/en/c/collect/executeCollcetRecord", token,
                "{\"status\":\"1\",\"contentList\":[{\"contentId\":\"10001\",\"contentType\":\"8\"}]}");
        assertTrue(Wait.post(STATUS, token, ONE).contains("\"collectStatus\":\"1\""));

        ActionBean action = new ActionBean();
        action.paramBean.params = "{\"page_type\":1}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryFavoriteEditActivity.class)
                .putExtra("action_key", action);
        HistoryFavoriteEditActivity page = Robolectric.buildActivity(HistoryFavoriteEditActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.root_recyclerview);
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        page.onRightClick();
        page.findViewById(R.id.rtv_delete_all).performClick();
        Wait.idle(300);
        assertTrue(ProgramHost.click(page, page.getString(R.string.yes_btn)));
        assertTrue(Wait.until(() -> {
            try {
                return Wait.post(STATUS, token, ONE).contains("\"collectStatus\":\"0\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
