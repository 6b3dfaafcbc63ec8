/*
 * Base class for detail fragments that stack sub-pages inside their own main_container using the
 * child fragment manager. Each show replaces the container content, adds the change to the back
 * stack, and commits even after state is saved. popupFragment pops one entry, clears
 * mCurrentFragment, then calls two empty hooks that subclasses can override.
 */
package com.fensatro.en.news.newsdetail;

import androidx.fragment.app.Fragment;

import com.fensatro.en.R;
import com.zenmero.en.base_module.base.BaseFragment;

public abstract class NewsDetailFragment extends BaseFragment {
  /**
   * Holds the most recently shown child; it is null after a pop.
   */
  protected Fragment mCurrentFragment = null;

  public void showFragment(Fragment fragment) {
    showFragment(fragment, false);
  }

  public void showFragment(Fragment fragment, boolean isFade) {
    mCurrentFragment = fragment;

    // isFade chooses fade animations; otherwise the page slides in from the right and slides back
    // out on pop.
    if (isFade) {
      getChildFragmentManager().beginTransaction()
        .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
        .replace(R.id.main_container, mCurrentFragment).addToBackStack(null).commitAllowingStateLoss();
    } else {
      getChildFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.slide_right_in, 0, 0, R.anim.slide_right_out)
        .replace(R.id.main_container, mCurrentFragment).addToBackStack(null).commitAllowingStateLoss();
    }
  }

  public void goCommentFragment(Fragment fragment) {
    mCurrentFragment = fragment;

    // The comment page appears without an enter animation; only its pop exit slides out.
    getChildFragmentManager().beginTransaction()
      .setCustomAnimations(0, 0, 0, R.anim.slide_right_out)
      .replace(R.id.main_container, mCurrentFragment).addToBackStack(null).commitAllowingStateLoss();
  }

  public void popupFragment() {
    // popBackStack is asynchronous, so the hooks below run before the pop has finished.
    getChildFragmentManager().popBackStack();
    mCurrentFragment = null;
    onPopupFragment();
    setStatusBarColor();
  }

  protected void setStatusBarColor() {
  }

  protected void onPopupFragment() {
  }

  /**
   * 上滑关闭
   */
  public void onDragUpClose() {
  }
}
