package com.zenmero.en.base_module.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenmero.en.base_module.base.BaseFragment;

/**
 * Fragment of a pager that loads when first shown: the first time it becomes visible with its
 * view made, onFirstVisible and fetchData run once; later it hears onVisible / onInvisible.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean isFirstVisible = true;
    private boolean isViewCreated;

    protected abstract void initVariables(Bundle savedInstanceState);

    public abstract void fetchData();

    protected abstract void onFirstVisible();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    /** The variables come from the arguments, before the view is made (initView reads them). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisible();
                fetchData();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisible = true;
    }
}
