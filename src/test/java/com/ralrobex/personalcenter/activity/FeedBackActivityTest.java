package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Feedback: with a type picked, a text under 10 characters is not sent. */
@RunWith(ProgramRunner.class)
public class FeedBackActivityTest {
    @Test
    public void shortTextIsRefused() throws Exception {
        Wait.signIn("g-fb", "Feedback Reader");
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.rl_type);
        assertTrue(Wait.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0));
        Wait.idle(300);
        ((CheckBox) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_suggest)).setChecked(true);
        EditText text = page.findViewById(R.id.et_feedback_content);
        text.setText("Too short");
        page.findViewById(R.id.btn_submit).performClick();
        Wait.idle(2000);
        assertFalse(Wait.get("_state", null).contains("Too short"));
    }
}
