/*
 * The first test finds the News tab's flipping search bar and waits for its hint to read "Climate
 * summit". It taps the bar and checks that the word arrives in searchpage_querytext. It then
 * builds the search screen, waits for the hot words, and submits "panda" until a matching result
 * shows. The second test recreates the search screen and checks that the launch word is still the
 * input's hint.
 */
package com.fensatro.en.common.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The News tab's search bar with the back end's hot words, and the search screen it opens. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void hotWordBarOpensSearchWhoseWordsFindNews() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        View v = home.get().findViewById(R.id.newtab_newtype_topsearch_button);
        // Climbs from the button to the ViewFlipper that holds it; each flipped child has its own
        // button, so the hint is read from the current child.
        while (!(v instanceof ViewFlipper)) {
            v = (View) v.getParent();
        }
        ViewFlipper bar = (ViewFlipper) v;
        // The hint is null until the hot words arrive; contentEquals compares against any
        // CharSequence, a Spanned hint included.
        assertTrue(EarlierHome.waitFor(() -> {
            CharSequence hint = ((TextView) bar.getCurrentView().findViewById(R.id.newtab_newtype_topsearch_button)).getHint();
            return hint != null && "Climate summit".contentEquals(hint);
        }));
        bar.performClick();
        Intent open = EarlierHome.next(home.get());
        assertEquals("Climate summit", open.getStringExtra("searchpage_querytext"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        View root = search.getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Panda cubs") != null)); // hot words
        EditText input = search.findViewById(R.id.searchpage_searchbanner_inputtext);
        input.setText("panda");
        // Sends the same editor action as the keyboard's search key, which submits the typed text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Panda cubs make first public appearance") != null));
    }

    @Test
    public void launchWordStaysAfterTheScreenIsRecreated() throws Exception {
        EarlierHome.open();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchpage_querytext", "Climate summit");
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, open).setup();
        // the screen turns: Android builds it again from its saved state
        search.recreate();
        EditText input = search.get().findViewById(R.id.searchpage_searchbanner_inputtext);
        // String.valueOf turns a null hint into "null", so a lost word shows as a mismatch rather
        // than an exception.
        assertEquals("Climate summit", String.valueOf(input.getHint()));
    }
}
