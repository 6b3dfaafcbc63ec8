/*
 * Base activity for search screens that keeps an ordered list of fragments and shows one at a time
 * in a container. Subclasses register fragments with addFragment and switch between them with
 * showFragment by list index. onCreate calls initView after super.onCreate as the setup hook.
 */
package com.ralrobex.search.index.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity {
    /**
     * FragmentList
     */
    protected List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * 当前显示fragment下标
     */
    private int currentIndex = 1;
    /**
     * 是否已显示过fragment
     */
    private boolean mFragmentShown = false;

    protected void addFragment(BaseFragment fragment) {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.add(fragment);
    }


    protected BaseFragment getCurrentFragment() {
        return mFragmentList.get(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * index must be a valid list position. The chosen fragment is added to container if it is not
     * yet added; otherwise its onResume is called directly. Each registered fragment then gets its
     * own transaction that shows it if it matches index and hides it otherwise.
     */
    protected void showFragment(int index, int container) {

        // The repeat check is skipped until a fragment has been shown for the first time.
        if (mFragmentShown) {//不是初始化显示
            if (getCurrentFragment() == mFragmentList.get(index)) {
                return;//重复的index值
            }
        }
        //查看展示过的历史vc
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(container, fragment);
        }
        //隐藏其余vc
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragmenthide = mFragmentList.get(i);
            FragmentTransaction ft_other = getSupportFragmentManager().beginTransaction();
            if (index == i) {
                ft_other.show(fragmenthide);
            } else {
                ft_other.hide(fragmenthide);
            }
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost of losing it if the activity is restored.
            ft_other.commitAllowingStateLoss();
        }
        //更新页面
        ft.commitAllowingStateLoss();
        //赋值最新的下标
        currentIndex = index;
        // From here on, a repeated call with the current index returns early without any
        // transaction.
        mFragmentShown = true;
    }
}
