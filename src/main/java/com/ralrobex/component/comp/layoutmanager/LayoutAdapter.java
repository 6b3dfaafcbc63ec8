/*
 * Adapts a paged layout to a RecyclerView-style adapter in which each adapter position is backed
 * by one ItemLayoutManager held in the Indexer. renderPage and sectionItemUpdated fill the
 * Indexer, and the range and remove callbacks edit its list and send the matching notify calls.
 * Lifecycle calls such as visible, pause, resume and destory look up the manager at a position and
 * pass the event on. Scroll events go only to the optional layoutManagerScrollListener.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.comp.PageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道 页面Adapter
 */

public class LayoutAdapter extends BaseAdapter implements ILayoutRender, ILayoutManagerScrollListener {
    /**
     * Holds the ordered list of item layout managers; getItemCount and every position lookup in
     * this class read from it, so list index equals adapter position.
     */
    private Indexer indexer = new Indexer();
    /**
     * May be null, in which case onScrolled and onScrollStateChanged drop the event.
     */
    ILayoutManagerScrollListener layoutManagerScrollListener;

    @Override
    public void addBaseLine(Page page) {
        // A page that has a special group never gets a baseline, even when its page bean asks for
        // one.
        if(page.getSpecialGroup()!=null){
            return;
        }
        PageBean pageBean = page.getPage();
        if (pageBean != null) {
            // A baseline is added only when the page bean is present and its show flag is on; the
            // hint text and colour come from that bean.
            if (pageBean.isShowBaseline()) {
                BaseLineBean baseLineBean = new BaseLineBean();
                baseLineBean.setLineHint(pageBean.getBaselineHint());
                baseLineBean.setTextColor(pageBean.getBaselineColor());
                indexer.addBaseLine(baseLineBean);
            }
        }
    }

    /**
     * An out-of-range position is a no-op, because layoutManagerAtPosition returns null for it.
     */
    public void destory(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onDestory();
        }
    }

    @Override
    public List<ItemLayoutManager> getAllSectionLayoutManager() {
        return indexer.getItemLayoutManagers();
    }

    public Indexer getIndex() {
        return indexer;
    }

    @Override
    public int getItemCount() {
        return indexer.getItemCount();
    }

    @Override
    public void itemRangeChanged(int positionStart, int itemCount) {
        // Only the Indexer is updated here; no notify call is made.
        indexer.updateIndexer(positionStart, itemCount);
    }


    @Override
    public void itemRangeInserted(int positionStart, int itemCount) {

    }

    @Override
    public void itemRangeRemoved(int positionStart, int itemCount) {
        List<ItemLayoutManager> layoutManagers = indexer.getItemLayoutManagers();
        // 记录需要移除的数据：进行重新排列时不能脏读
        List<ItemLayoutManager> willRemoveData = new ArrayList<>();
        // Managers are collected before any removal because removing by index inside the loop
        // would shift the later entries. For example, positionStart 2 and itemCount 3 capture
        // indices 2, 3 and 4. A range past the end of the list throws from get.
        for (int i = 0; i < itemCount; i++) {
            int realPosition = positionStart + i;
            willRemoveData.add(layoutManagers.get(realPosition));
        }
        // removeAll drops every element equal to a collected one, so a manager that also appears
        // outside the range is removed too.
        layoutManagers.removeAll(willRemoveData);

        // notify
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void itemRemoved(int position) {
        List<ItemLayoutManager> layoutManagers = indexer.getItemLayoutManagers();
        // A position at or past the end is ignored and no notification is sent.
        if (position < layoutManagers.size()) {
            layoutManagers.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    protected ItemLayoutManager layoutManagerAtPosition(int position) {
        // Both bounds are checked so callers receive null rather than an exception; each lifecycle
        // method relies on this.
        if (position < 0) {
            return null;
        }
        List<ItemLayoutManager> itemLayoutManagers = indexer.getItemLayoutManagers();
        if (position >= itemLayoutManagers.size()) {
            return null;
        }

        ItemLayoutManager layoutManager = itemLayoutManagers.get(position);
        return layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull View recyclerView, int newState) {
        if(layoutManagerScrollListener!=null){
            layoutManagerScrollListener.onScrollStateChanged(recyclerView,newState);
        }
    }

    public void onItemCompleteVisible(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onItemCompleteVisible();
        }
    }

    public void onItemInVisible(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onInvisible();
        }
    }

    public void onItemVisible(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onVisible();
        }
    }

    @Override
    public void onScrolled(@NonNull View rv, int dx, int dy) {
        if(layoutManagerScrollListener!=null){
            layoutManagerScrollListener.onScrolled(rv,dx,dy);
        }
    }

    public void pause(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onPause();
        }
    }

    @Override
    public void releaseLayoutManagers() {
        List<ItemLayoutManager> layoutManagers = indexer.getItemLayoutManagers();
        // Each non-null manager is paused before the shared list is cleared.
        for (ItemLayoutManager layoutManager : layoutManagers) {
            if (layoutManager != null) {
                layoutManager.onPause();
            }
        }
        layoutManagers.clear();
    }

    @Override
    public void renderPage(AbsPage page, boolean needUpdate) {
        // needUpdate true goes through updateItemLayoutManagers; false goes through
        // updateItemLayoutManagersByGroup.
        if (needUpdate) {
            indexer.updateItemLayoutManagers(page);
        } else {
            indexer.updateItemLayoutManagersByGroup(page);
        }
    }

    public void resume(int position) {
        ItemLayoutManager layoutManager = layoutManagerAtPosition(position);
        if (layoutManager != null) {
            layoutManager.onResume();
        }
    }

    @Override
    public void sectionItemUpdated(@NonNull AbsSection section) {
        // A section with no comp bean or no display-item list is ignored, and nothing is inserted
        // or notified.
        if (section.getCompBean() == null) {
            return;
        }
        if (section.getCompBean().getDisplayItemBeans() == null) {
            return;
        }
        indexer.addItemLayoutManager(section);
        int itemNum = section.getCompBean().getDisplayItemBeans().size();
        // The absolute adapter position is the parent's start plus the section's offset. For
        // example, a parent start of 5 and a section position of 2 give 7; with 3 display items,
        // positions 7 to 9 are reported inserted, and then the Indexer is updated from 7.
        int containerStartPosition = section.getParent().getStartPosition() + section.getPosition();
        notifyItemRangeInserted(containerStartPosition, itemNum);
        indexer.updateIndexer(containerStartPosition, itemNum);
    }

    public void setLayoutManagerScrollListener(ILayoutManagerScrollListener layoutManagerScrollListener) {
        this.layoutManagerScrollListener = layoutManagerScrollListener;
    }

    @Override
    public void updateItemData(View recyclerView) {
        // RecyclerView throws IllegalStateException when notified during layout or scroll; the
        // retry is posted to the view's message queue, and it is skipped when no view is given.
        try {
            notifyDataSetChanged();
        } catch (IllegalStateException e) {
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    notifyDataSetChanged();
                });
            }
            e.printStackTrace();
        }

    }
}
