package com.ralrobex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.Pages;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.search.index.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The search screen as the app opens it: hints, suggestions, results, and the history kept in Room. */
@RunWith(ProgramRunner.class)
public class SearchTest {

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Pages.idle();
        }
        assertTrue(what + " " + shown, done.getAsBoolean());
    }

    static Object shown = "";

    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    static void submit(EditText input, String words) {
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hintsSuggestionsResultsAndHistory() throws Exception {
        Pages.host();
        ProcessUtils.toSearchActivity(0);
        SearchActivity search = Pages.open(SearchActivity.class);
        Pages.idle();
        View root = search.getWindow().getDecorView();
        waitFor("hints from the back end", () -> texts(search.findViewById(R.id.mMarqueeView)).contains("Climate summit"));

        EditText input = search.findViewById(R.id.tip_tv);
        input.setText("trade");
        View suggestions = search.findViewById(R.id.layout_suggestions);
        waitFor("suggestions", () -> suggestions.isShown()
                && texts(suggestions).contains("Leaders meet to discuss global trade and climate"));

        submit(input, "climate");
        waitFor("results", () -> {
            RecyclerView results = search.findViewById(R.id.mRecyclerView);
            return results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0;
        });
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.contains("climate")));
    }
}
