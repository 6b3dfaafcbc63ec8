/*
 * A group is the middle level of the layout tree: it belongs to an AbsPage and owns an ordered
 * list of sections. The page's section parser turns each CompBean into a section, which is given
 * its CompBean and appended. Comps are skipped when they parse to null or when the group has no
 * parent or the page has no parser. parseGroupData replaces or appends sections, records the old
 * count, then makes every section parse its partial data. Removals ask the page's layout presenter
 * to refresh.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbsGroup extends AbsLayout {
    private List<AbsSection> sections;
    private AbsPage parent;
    private int startPosition;
    private int position;
    private boolean isLastLayer = false;

    public AbsGroup(AbsPage parent) {
        this.parent = parent;
    }

    public AbsGroup(GroupBean groupBean, AbsPage parent) {
        this(parent);
        setId(groupBean.getId());
        parseData(groupBean);
    }

    public AbsGroup(String id, AbsPage parent) {
        this(parent);
        setId(id);
    }

    /**
     * Appends to the current sections without clearing them; a null list is ignored.
     */
    public void addNewListParseData(List<CompBean> compBeans) {
        if (compBeans == null) {
            return;
        }
        for (CompBean compBean : compBeans) {
            if (compBean == null) {
                continue;
            }

            if (getParent() != null && getParent().getSectionParser() != null) {
                AbsSection section = getParent().getSectionParser().parseSection(this, compBean);
                if (section != null) {
                    section.setCompBean(compBean);
                    getSections().add(section);
                }
            }
        }
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        // Reaches the presenter through the parent page, so the group needs a parent before this
        // is called.
        return getParent().getLayoutPresenter();
    }

    /**
     * Unchecked cast: the caller chooses the page subclass, and a wrong choice fails with
     * ClassCastException where the result is used.
     */
    public <T extends AbsPage> T getParent() {
        return (T) parent;
    }

    public int getPosition() {
        return position;
    }

    public List<AbsSection> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isLastLayer() {
        return isLastLayer;
    }

    public void parseData(GroupBean groupBean) {
        // Clears first, so this call replaces all sections even when the bean has no comps.
        getSections().clear();
        if (groupBean.getComps() == null) {
            return;
        }
        for (CompBean compBean : groupBean.getComps()) {
            if (compBean == null) {
                continue;
            }

            if (getParent() != null && getParent().getSectionParser() != null) {
                AbsSection section = getParent().getSectionParser().parseSection(this, compBean);
                if (section != null) {
                    section.setCompBean(compBean);
                    getSections().add(section);
                }
            }
        }
    }

    public void parseGroupData(GroupBean groupBean, boolean append) {
        if (groupBean == null) {
            return;
        }

        if (append) {
            // The old size is the count before appending: 3 sections plus 2 new comps records 3,
            // while a full reparse records 0.
            setOldSectionsSize(getSections().size());
            addNewListParseData(groupBean.getComps());
        } else {
            setOldSectionsSize(0);
            parseData(groupBean);
        }
        // Runs for every section, so on append the earlier sections are parsed again along with
        // the new ones.
        for (AbsSection absSection : getSections()) {
            if (absSection == null) {
                continue;
            }

            absSection.parsePartialData();
        }

    }

    public void removeSection(int sessionPosition) {
        sections.remove(sessionPosition);
        getLayoutPresenter().onRefreshPageSuccess();

    }

    public void removeSectionsByType(String type) {
        Iterator<AbsSection> iterator = sections.iterator();
        while (iterator.hasNext()) {
            AbsSection section = iterator.next();
            // type.equals is called, so type must not be null, and sections with a null comp type
            // are never removed.
            if (type.equals(section.getCompType())) {
                iterator.remove();
            }
        }
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public void setLastLayer(boolean lastLayer) {
        isLastLayer = lastLayer;
    }

    public void setParent(AbsPage parent) {
        this.parent = parent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSections(List<AbsSection> sections) {
        this.sections = sections;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
