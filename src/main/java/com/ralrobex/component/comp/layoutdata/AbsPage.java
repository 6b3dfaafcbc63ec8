/*
 * The top of the layout tree: a page holds its groups, the section parser those groups use to
 * build sections, and the layout presenter that groups and sections reach through it. It also
 * keeps the current group index, an optional special group and the hosting Fragment as plain
 * stored values. After removeLayoutPresenter, getLayoutPresenter returns null here and in every
 * group and section below.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.fragment.app.Fragment;

import com.ralrobex.component.comp.parser.AbsSectionParser;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPage extends AbsLayout{
    private List<AbsGroup> groups;
    private ILayoutPresenter layoutPresenter;

    private int currentGroupIndex = 0;
    private AbsSectionParser sectionParser;
    private AbsGroup specialGroup;
    private Fragment mFragment;

    public Fragment getFragment() {
        return mFragment;
    }

    public int getGroupIndex() {
        return currentGroupIndex;
    }

    public List<AbsGroup> getGroups() {
        // Created lazily, so callers get a list they can add to even before setGroups is called.
        return groups == null ? groups = new ArrayList<>(): groups;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return layoutPresenter;
    }

    public AbsSectionParser getSectionParser() {
        return sectionParser;
    }

    public AbsGroup getSpecialGroup() {
        return specialGroup;
    }

    public void removeGroup(int groupsIndex){
        groups.remove(groupsIndex);
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public void removeLayoutPresenter() {
        layoutPresenter = null;
    }

    public void setFragment(Fragment mfragment) {
        mFragment = mfragment;
    }

    public void setGroupIndex(int currentGroupIndex) {
        this.currentGroupIndex = currentGroupIndex;
    }

    public void setGroups(List<AbsGroup> groups) {
        this.groups = groups;
    }

    public void setLayoutPresenter(ILayoutPresenter layoutPresenter) {
        this.layoutPresenter = layoutPresenter;
    }

    public void setSectionParser(AbsSectionParser sectionParser) {
        this.sectionParser = sectionParser;
    }

    public void setSpecialGroup(AbsGroup specialGroup) {
        this.specialGroup = specialGroup;
    }
}
