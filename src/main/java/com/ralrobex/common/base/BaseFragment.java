/*
 * Base for fragments that builds its view either by inflating getLayout or from getJavaLayout,
 * creates a loading dialog, and tracks whether the page is really seen by the user. Once the view
 * exists, setUserVisibleHint drives the isUserVisible flag through userVisible and userInvisible.
 * These walk the child fragments, pushing hints into plain fragments and recursing into
 * BaseFragment children, and then fire the onUserVisible or onUserInvisible hook. isUserVisible()
 * combines that flag with isAdded, the hint and the visibility of the ancestors. The lifecycle
 * overrides also forward events to the NBS session and FragmentTrackHelper tracking calls.
 */
package com.ralrobex.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class BaseFragment extends Fragment {
    /**
     * When true, onCreateView takes the root view from getJavaLayout instead of inflating
     * getLayout, so setIsjava must be called before the view is created.
     */
    private boolean isjava;
    /**
     * Rebuilt in onCreateView each time the view is created; startLoading needs onCreateView to
     * have run, while stopLoading accepts a null dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * Starts true and is reset to true in onDestroy; until the view exists, setUserVisibleHint
     * writes the hint straight into it.
     */
    private boolean isUserVisible = true;

    /**
     * Set in onViewCreated; before that, hint changes only record the flag and neither notify
     * children nor fire hooks.
     */
    private boolean isViewCreated = false;

    /**
     * The argument is the fragment being checked, so the walk starts at its parent. A BaseFragment
     * parent answers through its own isUserVisible, which checks further up in turn. Otherwise
     * every ancestor must be visible and hold a true hint, and a fragment with no parent counts as
     * visible.
     */
    private static boolean parentUserVisible(Fragment parent) {
        Fragment pp = parent.getParentFragment();
        if (pp instanceof BaseFragment) {
            return ((BaseFragment) pp).isUserVisible();
        }
        for (; pp != null; pp = pp.getParentFragment()) {
            if (!pp.isVisible() || !pp.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /**
     * emptyTextColorId is passed to getString, so it must be a string resource id; 0 keeps the
     * layout's default text, and an emptyImageRes of 0 falls back to the default no-content icon.
     * The view fills the width and uses the given height.
     */
    protected View addEmptyView(int emptyTextColorId, int emptyImageRes, int height) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        emptyView.setLayoutParams(layoutParams);
        ImageView emptyImage = emptyView.findViewById(R.id.iv_noData);
        if (emptyTextColorId != 0) {
            TextView emptyText = emptyView.findViewById(R.id.tv_noData);
            emptyText.setText(getString(emptyTextColorId));
        }
        if (emptyImageRes != 0) {
            emptyImage.setImageResource(emptyImageRes);
        } else {
            emptyImage.setImageResource(R.mipmap.icon_default_no_content);
        }

        return emptyView;
    }

    /**
     * When attached to an activity, the model is scoped to that activity and shared with it and
     * with sibling fragments; otherwise it is scoped to this fragment, which is the scope
     * getViewModelThis always uses.
     */
    protected <T extends ViewModel> T getViewModel(Class<T> viewModel) {
        if (getActivity() != null) {
            return ViewModelProviders.of(getActivity()).get(viewModel);
        }

        return ViewModelProviders.of(this).get(viewModel);
    }

    protected <T extends ViewModel> T getViewModelThis(Class<T> viewModel) {
        return ViewModelProviders.of(this).get(viewModel);
    }

    /**
     * 当前Fragment是否用户可见
     */
    public boolean isUserVisible() {
        // True only if the fragment is added, its hint is true, the flag has not been cleared by
        // userInvisible, and the ancestors are visible.
        return isAdded() && getUserVisibleHint() && isUserVisible && parentUserVisible(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // perCreate runs before any view exists.
        perCreate();

        View itemView;

        if (isjava) {
            itemView = getJavaLayout();
        } else {
            itemView = inflater.inflate(getLayout(), container, false);
        }

        // initView runs before the loading dialog is created, so startLoading cannot be used
        // inside initView.
        initView(itemView);

        mLoadingDialog = DialogUtils.creatRequestDialog(getContext());
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return itemView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag so the next lifecycle of this instance starts out visible, like a fresh
        // fragment.
        isUserVisible = true;
    }

    /**
     * The default hook only logs, under getLogTag's tag when that is not null.
     */
    protected void onUserInvisible(boolean userVisibleHint, boolean parentChanged) {
        if (getLogTag() == null) {
            Logger.d("onUserInvisible");
        } else {
            Logger.t(getLogTag()).d("onUserInvisible");
        }
    }

    protected void onUserVisible(boolean parentChanged) {
        if (getLogTag() == null) {
            Logger.d("onUserVisible");
        } else {
            Logger.t(getLogTag()).d("onUserVisible");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the tracking calls so that later hint changes take the propagating path in
        // setUserVisibleHint.
        isViewCreated = true;
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setIsjava(boolean isjava) {
        this.isjava = isjava;
    }

    /**
     * @param style fragment 页面，状态栏变化支持
     */
    public void setStatusBarStyle(@NonNull StatusBarStyleEnum style) {
        // A full-screen style with colorId -1 drops the status bar colour. Other full-screen
        // styles get a transparent bar whose labels are dark only outside night mode.
        // Non-full-screen styles use the light status bar flag only when not in night mode and the
        // labels are black, otherwise the light navigation bar flag, with the style's colour.
        if (style.isFullScreen()) {
            // 全屏
            if (-1 == style.getColorId()) {
                // 全屏，且不带状态栏颜色。
                StatusBarCompat.fullScreenNoStatusBar(getActivity());
            } else {
                StatusBarCompat.fullScreenStatusBar(getActivity(), Color.TRANSPARENT, SpUtils.isNightMode() ? false : style.isLabelIsBlack());
            }
        } else {
            // 非全屏
            int uiColor = 0;
            if (!SpUtils.isNightMode() && style.isLabelIsBlack()) {
                // 非夜间模式，并且描述是黑色。
                uiColor = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiColor = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            StatusBarCompat.setStatusBar(getActivity(), uiColor, style.getColorId());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists there are no children or hooks to notify, so the hint is only
        // stored and tracked.
        if (!isViewCreated) {
            isUserVisible = isVisibleToUser;
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }

        // parentChanged is false because the change comes from this fragment's own hint, not from
        // an ancestor.
        if (isVisibleToUser) {
            userVisible(false);
        } else {
            userInvisible(false);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void startLoading() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void stopLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns early if already invisible, so a repeated call does not fire the hook twice. If the
     * child manager cannot be obtained, or there are no children, only the hook fires. Plain
     * children get a false hint, BaseFragment children whose hint is already false are skipped,
     * and the rest recurse. The hook fires after the children, so children are told first.
     */
    void userInvisible(boolean parentChanged) {
        if (!isUserVisible) {
            return;
        }
        isUserVisible = false;

        FragmentManager childFragmentManager;
        try {
            childFragmentManager = getChildFragmentManager();
        } catch (Exception e) {
            onUserInvisible(getUserVisibleHint(), parentChanged);
            return;
        }
        List<Fragment> subFragments = childFragmentManager.getFragments();
        if (subFragments == null || subFragments.isEmpty()) {
            onUserInvisible(getUserVisibleHint(), parentChanged);
            return;
        }

        for (Fragment f : subFragments) {
            if (!(f instanceof BaseFragment)) {
                f.setUserVisibleHint(false);
            } else if (!f.getUserVisibleHint()) {
                continue;
            } else {
                ((BaseFragment) f).userInvisible(parentChanged);
            }
        }

        onUserInvisible(getUserVisibleHint(), parentChanged);
    }

    /**
     * Returns early if already visible. When parentChanged is set, the fragment also needs its own
     * hint and visible ancestors. A plain child whose hint is false is skipped unless
     * parentChanged is set and its ancestors are visible, in which case it is given a true hint;
     * for example, with parentChanged false every plain child with a false hint stays hidden.
     * BaseFragment children with a false hint are skipped, and the hook fires after the children.
     */
    void userVisible(boolean parentChanged) {
        if (isUserVisible) {
            return;
        }
        if (parentChanged && (!getUserVisibleHint() || !parentUserVisible(this))) {
            return;
        }
        isUserVisible = true;

        FragmentManager childFragmentManager;
        try {
            childFragmentManager = getChildFragmentManager();
        } catch (Exception e) {
            onUserVisible(parentChanged);
            return;
        }
        List<Fragment> subFragments = childFragmentManager.getFragments();
        if (subFragments == null || subFragments.isEmpty()) {
            onUserVisible(parentChanged);
            return;
        }

        for (Fragment f : subFragments) {
            if (!(f instanceof BaseFragment)) {
                if (!f.getUserVisibleHint() && (!parentChanged || !parentUserVisible(f))) {
                    continue;
                } else {
                    f.setUserVisibleHint(true);
                }
            } else if (!f.getUserVisibleHint()) {
                continue;
            } else {
                ((BaseFragment) f).userVisible(parentChanged);
            }
        }

        onUserVisible(parentChanged);
    }

    /**
     * Returns null by default, so a subclass that sets isjava must override this to supply the
     * root view.
     */
    protected View getJavaLayout() {
        return null;
    }

    protected abstract int getLayout();

    protected abstract void initView(View itemView);

    protected abstract String getLogTag();

    protected void perCreate() {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * The defaults report the key as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // The NBS begin and end calls bracket super.onStart so that the timing covers it.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
