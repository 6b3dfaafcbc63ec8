/*
 * Checks voice input on the search screen. The router must hand out SpeechCompServiceImpl for
 * ISpeechProvider, RECORD_AUDIO is granted, and NativeNui is given a fixed utterance. The test
 * then polls up to 240 × 50 ms, tapping search_by_ai_icon again every 20 rounds, until the search
 * input holds the first 30 characters of what was said.
 */
package com.ralrobex.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.alibaba.idst.nui.NativeNui;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.Pages;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.search.R;
import com.ralrobex.search.index.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Voice search: the search screen's token starts the speech service, whose words go into the search. */
@RunWith(ProgramRunner.class)
public class VoiceSearchTest {

    @org.junit.After
    public void closeScreens() {
        Pages.close();
    }

    @Test
    public void recognisedWordsAreSearchedCutTo30() throws Exception {
        assertTrue(WdRouterRule.getInstance().getProvider(ISpeechProvider.class) instanceof SpeechCompServiceImpl);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Pages.host();
        ProcessUtils.toSearchActivity(0);
        SearchActivity search = Pages.open(SearchActivity.class);
        String said = "climate targets and clean energy funds for developing countries";
        NativeNui.setUtterance(said);
        EditText input = search.findViewById(R.id.tip_tv);
        // For this sentence the expected input is the cut text climate targets and clean ener.
        for (int i = 0; i < 240 && !said.substring(0, 30).equals(input.getText().toString()); i++) {
            Thread.sleep(50);
            Pages.idle();
            if (i % 20 == 0) {
                search.findViewById(R.id.search_by_ai_icon).performClick();
            }
        }
        // Cleared before the assertion, so it is reset even when the check fails.
        NativeNui.setUtterance(null);
        assertEquals(said.substring(0, 30), input.getText().toString());
    }
}
