/*
 * RecyclerView adapter base in which each adapter position maps to an ItemLayoutManager, supplied
 * by the subclass through layoutManagerAtPosition. The view type is the manager's item view type,
 * and onCreateViewHolder inflates it as a layout resource id, so the two must agree. A missing
 * manager or a thrown exception falls back to the placeholder layout. Binding runs the manager's
 * view setup once per view and manager, then prepareItem, then bindItem with the data found
 * through the manager's index and section.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.WeakHashMap;

@NBSInstrumented
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The layout manager whose onCreateViewHolder last ran on each item view.
     */
    private final WeakHashMap<View, ItemLayoutManager> preparedViews = new WeakHashMap<>();

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Turns an adapter position into the item's slot in its section through the manager's
     * ItemIndex, then asks the section for that item. Returns null when the manager, its index or
     * its section is missing.
     */
    public ItemBean getItemData(ItemLayoutManager indexer, int position) {
        if (indexer == null || indexer.index == null || indexer.getSection() == null) {
            return null;
        }
        int itemPosition = indexer.index.getPositionInSection(position);
        return indexer.getSection().getItemData(itemPosition);
    }

    @Override
    public final int getItemViewType(int position) {
        try {
            ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
            if (layoutManager != null) {
                return layoutManager.getItemViewType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The placeholder is a layout id as well, so onCreateViewHolder can inflate it for a
        // position without a manager.
        return R.layout.jsyd_item_layout_placeholder;
    }

    protected abstract ItemLayoutManager layoutManagerAtPosition(int position);

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is used directly as a layout resource id. attachToRoot is false so that
        // RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row tagging runs before the early return, so it happens even for positions without a
        // manager.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager == null) {
            return;
        }
        // The manager's view setup runs once for each item view and manager pair. A failure is
        // printed, and binding still goes ahead.
        if (preparedViews.get(holder.itemView) != layoutManager) {
            preparedViews.put(holder.itemView, layoutManager);
            try {
                layoutManager.onCreateViewHolder(this, holder.itemView);
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        // prepareItem runs even when no data is found, and bindItem runs only with non-null data.
        layoutManager.prepareItem(holder.itemView, position);
        ItemBean data = getItemData(layoutManager, position);
        if (data != null) {
            layoutManager.bindItem(holder.itemView, position, data);
        }
    }
}
