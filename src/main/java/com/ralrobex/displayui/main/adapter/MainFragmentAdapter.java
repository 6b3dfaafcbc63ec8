/*
 * Turns a BottomNavBean's menu list into the pages of a ViewPager2 bottom navigation. prepare must
 * run first: it stores the bean and fills the fragment cache with one null slot per menu. The
 * pager then calls getItemCount and createFragment. createFragment picks a fragment type from the
 * flags of the menu at that position and stores it in the cache slot. getFragmentByIndex and
 * getCurFragment read that cache back, so a slot holds a fragment only after the pager has asked
 * for that position.
 */
package com.ralrobex.displayui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.CompServiceImpl;
import com.ralrobex.component.ui.fragment.HomeFragment;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.ui.fragment.SectionFragment;
import com.ralrobex.component.ui.fragment.ServiceFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the bottom navigation pager. It builds one fragment per menu entry and keeps the latest
 * instance made for each position, so getFragmentByIndex and getCurFragment can return it.
 */
public class MainFragmentAdapter extends FragmentStateAdapter {
    /**
     * Set only by prepare, and only to a bean with at least one menu; until then getItemCount
     * reports zero pages.
     */
    private BottomNavBean bottomNavBean;
    /**
     * Has one slot per menu, in menu order. A slot holds null until createFragment runs for that
     * position, then holds the newest fragment made there.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();        // cache

    public MainFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * The latest fragment created for a position replaces the earlier one, which the pager has
     * destroyed. The position must be within the size set by prepare.
     */
    private void cacheFragment(Fragment fragment, int position) {
        //cache fragment
        fragments.set(position, fragment);
    }

    /**
     * Each branch caches the fragment before returning it, so the cache always mirrors the last
     * page the pager built at each position.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Logger.t("MainFragmentAdapter").d("getItem " + position);
        boolean isException = false;
        if (bottomNavBean == null || ArrayUtils.isEmpty(bottomNavBean.getMenus())) {
            Logger.t("MainFragmentAdapter").e("getItem, tabLayoutBean is null or menus is empty");
            isException = true;
        }
        MenuBean menuData = ArrayUtils.getListElement(bottomNavBean.getMenus(), position);
        if (menuData == null) {
            Logger.t("MainFragmentAdapter").e("getItem, menuData is null");
            isException = true;
        }
        // A missing bean, an empty menu list or no menu at this position all lead to the component
        // service's default fragment, which is still cached at this position.
        if (isException) {
            Fragment defaultFragment = new CompServiceImpl().createDefaultFragment();
            cacheFragment(defaultFragment, position);
            return defaultFragment;
        }
        // The tab flags are checked in this order and the first true one wins. A common page that
        // matches no flag falls back to MainFragment, the same type that the isTabVideo and
        // isTabBrann entries get.
        if (menuData.isCommonPage()) {
            if (menuData.isTabNew()) {
                HomeFragment homeFragment = HomeFragment.newInstance(menuData);
                cacheFragment(homeFragment, position);
                return homeFragment;
            } else if (menuData.isTabVideo()) {
                MainFragment mainFragment = MainFragment.newInstance(menuData);
                cacheFragment(mainFragment, position);
                return mainFragment;
            } else if (menuData.isTabBrann()) {
                MainFragment mainFragment = MainFragment.newInstance(menuData);
                cacheFragment(mainFragment, position);
                return mainFragment;
            } else if (menuData.isTabSection()) {
                SectionFragment sectionFragment = SectionFragment.newInstance(menuData);
                cacheFragment(sectionFragment, position);
                return sectionFragment;
            } else if (menuData.isTabServer()) {
                ServiceFragment serviceFragment = ServiceFragment.newInstance(menuData);
                cacheFragment(serviceFragment, position);
                return serviceFragment;
            } else {
                MainFragment mainFragment = MainFragment.newInstance(menuData);
                cacheFragment(mainFragment, position);
                return mainFragment;
            }
        } else if (menuData.isMine()) {
            Fragment meFragment = new CompServiceImpl().createMiFragment(menuData);
            cacheFragment(meFragment, position);
            return meFragment;
        } else {
            // Any other entry gets a blank Fragment; its nav id is only logged.
            String pageId = menuData.getNavId();
            Logger.t("MainFragmentAdapter").d("getItem, pageId " + pageId);

            Fragment nothingFragment = new Fragment();
            cacheFragment(nothingFragment, position);
            return nothingFragment;
        }
    }

    /**
     * Returns null only while the cache is empty. Otherwise List.get throws for a position outside
     * the prepared size, and it returns null for a page not yet created.
     */
    public Fragment getFragmentByIndex(int position) {
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        return fragments.get(position);
    }

    /**
     * Reads the same cache through ArrayUtils.getListElement, the helper createFragment uses for
     * menu lookup, instead of a direct List.get.
     */
    public Fragment getCurFragment(int position) {
        return ArrayUtils.getListElement(fragments, position);
    }

    @Override
    public int getItemCount() {
        // Zero until prepare accepts a bean, so the pager builds no pages before that.
        if (bottomNavBean == null) {
            return 0;
        } else {
            return ArrayUtils.getListSize(bottomNavBean.getMenus());
        }
    }

    /**
     * Returns the menu list of the bean from the last accepted prepare call.
     */
    public List<MenuBean> getBottomDataList() {
        return bottomNavBean.getMenus();
    }

    /**
     * A null bean, a null menu list or an empty one is ignored and the earlier state stays.
     * Otherwise the cache is rebuilt with null padding so that cacheFragment's set(position) has a
     * slot to replace; for example 4 menus give [null, null, null, null].
     */
    public void prepare(BottomNavBean tabLayoutBean) {
        if (tabLayoutBean == null || tabLayoutBean.getMenus() == null) {
            return;
        }
        int count = ArrayUtils.getListSize(tabLayoutBean.getMenus());
        if (count == 0) {
            return;
        }
        this.bottomNavBean = tabLayoutBean;
        fragments.clear();
        for (int i = 0; i < count; i++) {
            fragments.add(null);
        }
    }

}
