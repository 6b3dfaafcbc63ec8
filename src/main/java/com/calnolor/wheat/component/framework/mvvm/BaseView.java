/*
 * Base for view helpers that sit on a Fragment. It gives subclasses the fragment, its host
 * activity and activity-scoped view models, plus key and pause hooks that do nothing by default.
 */
package com.calnolor.wheat.component.framework.mvvm;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

public class BaseView {
    private Fragment fragment;

    public BaseView(Fragment fragment) {
        this.fragment = fragment;
    }

    protected FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    protected Fragment getFragment() {
        return fragment;
    }

    /**
     * Scoped to the host activity, so every BaseView and fragment in that activity asking for the
     * same class shares one instance.
     */
    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return ViewModelProviders.of(getActivity()).get(modelClass);
    }

    /**
     * Returns false by default, reporting the key as unhandled unless a subclass overrides it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPauseView() {

    }
}
