package com.ralrobex.common;

import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

/**
 * Base of the app's view models: listeners registered through observe() are called back on the
 * main thread while their owner is active.
 */
public class UIViewModel extends BaseViewModel {
}
