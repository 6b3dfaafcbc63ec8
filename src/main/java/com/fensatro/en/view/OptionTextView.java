/*
 * A text view whose text-selection menu gets extra translate and search actions and custom titles
 * for copy, select-all and share. Choosing translate passes the selected substring to
 * TranslateUtil. Choosing search opens SearchActivity with that substring in a Bundle. Both read
 * the selection as a range that can run backwards, using the smaller bound as its start.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;

import com.fensatro.en.R;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.util.TranslateUtil;

public class OptionTextView extends AppCompatTextView {
    /**
     * The Bundle key under which search passes the selected text.
     */
    public static final String SEARCHPAGE_QUERYTEXT = "searchpage_querytext";
    public OptionTextView(Context context) {
        this(context, null);
    }

    public OptionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelectionMenu();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each time the view is attached, its enabled state is switched off and back on.
        setEnabled(false);
        setEnabled(true);
    }

    private void initSelectionMenu(){
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The app menu is inflated into the system's selection menu, so the system items
                // stay and get new titles in the loop.
                mode.getMenuInflater().inflate(R.menu.text_selection_menu, menu);
                for(int i = 0; i<menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if(item.getItemId() == android.R.id.copy){
                        item.setTitle(getResources().getString(R.string.news_detail_text_copy));
                    } else if(item.getItemId() == android.R.id.selectAll){
                        item.setTitle(getResources().getString(R.string.news_detail_text_select_all));
                    } else if(item.getItemId() == android.R.id.shareText){
                        item.setTitle(getResources().getString(R.string.news_detail_text_share));
                    }
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed during preparation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Only the two custom items close the menu here. Any other item falls through.
                switch (item.getItemId()){
                    case R.id.Informal_translate:
                        translate();
                        mode.finish();
                        break;

                    case R.id.Informal_search:
                        search();
                        mode.finish();
                        break;
                    default:
                }
                // Returning false for every item leaves system items such as copy to their default
                // handling.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

    }

    private void search(){
        Intent intent = new Intent(getContext(), SearchActivity.class);
        Bundle bundle = new Bundle();
        // Selecting backwards gives a start greater than the end, so min and max order the bounds.
        // For example, start 12 and end 5 give substring(5, 12).
        bundle.putString(SEARCHPAGE_QUERYTEXT,getText().toString().substring(Math.min(getSelectionStart(),getSelectionEnd()),Math.max(getSelectionStart(),getSelectionEnd())));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private void translate(){
        int minTmp = getSelectionStart();
        int maxTmp = getSelectionEnd();
        // Negative offsets are clamped to 0. An empty selection returns early, so nothing is
        // translated.
        int selectionStart = Math.max(0,Math.min(minTmp,maxTmp));
        int selectionEnd =Math.max(0,Math.max(minTmp,maxTmp));
        if(selectionStart == selectionEnd) return;

        String string = getText().toString().substring(selectionStart, selectionEnd);
        TranslateUtil.translate(getContext(),string);
    }

}
