/*
 * Renders stored search-history entries as views for a flow layout and forwards taps to one
 * ISearchRecordClickListener. The FlowAdapter base gets an inflated item from getView, and
 * initView then shows the entry's name and wires two click handlers. A tap on the row reports the
 * name, and a tap on the delete icon reports the position.
 */
package com.ralrobex.search.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.search.R;
import com.ralrobex.search.index.view.search_flow.FlowAdapter;
import com.ralrobex.toolset.string.StrUtils;

/**
 * 搜索历史Adapter
 */
public class SearchHistoryAdapter extends FlowAdapter<SearchHistoryModel> {

    public void setISearchRecordClickListener(ISearchRecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Optional; while it is null, taps on rows and delete icons are dropped.
     */
    private ISearchRecordClickListener clickListener;

    @Override
    public View getView(ViewGroup parent, SearchHistoryModel data, int position) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied from a
        // parent here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null);
    }

    @Override
    public void initView(View view, SearchHistoryModel data, int position) {
        LinearLayout ll_item = view.findViewById(R.id.ll_item);
        AppCompatTextView tv_value = view.findViewById(R.id.tv_value);
        AppCompatImageView iv_delete = view.findViewById(R.id.iv_delete);

        // Only the display text goes through StrUtils.getStringValue; onClickItem receives the raw
        // name from the model.
        tv_value.setText(StrUtils.getStringValue(data.getName()));

        ll_item.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickItem(data.getName());
                }
            }
        });

        iv_delete.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickListener != null) {
                    // Reports the position captured when this view was bound, not a value looked
                    // up at tap time.
                    clickListener.onClickDelete(position);
                }
            }
        });
    }

    public interface ISearchRecordClickListener {
        void onClickItem(String name);

        void onClickDelete(int position);
    }

}
