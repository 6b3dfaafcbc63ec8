/*
 * Shows suggestion strings with every case-insensitive occurrence of the current keyword colored
 * by a span. setServerKeyword must be called before items are bound, because convert reads the
 * keyword's length.
 */
package com.ralrobex.search.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.search.R;

/**
 * 联想词adapter
 */

public class SearchSuggestionsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;
    private String serverKeyword;

    public SearchSuggestionsAdapter(Context context) {
        super(R.layout.item_search_suggestions);
        this.context = context;
    }

    public void setServerKeyword(String serverKeyword) {
        this.serverKeyword = serverKeyword;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tv_result = helper.getView(R.id.tv_result);
        SpannableStringBuilder style = new SpannableStringBuilder(item);
        final int length = serverKeyword.length();
        // Every start index is tried, so overlapping matches are all colored. regionMatches
        // returns false when the keyword would run past the end, so spans stay inside the item.
        // For example, keyword "ab" in item "xAbab" gives spans 1–3 and 3–5.
        for (int index = 0; index < item.length(); index += 1) {
            boolean match = item.regionMatches(true, index, serverKeyword, 0, length);
            if (match) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ED2800")), index, index + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        tv_result.setText(style);
    }
}
