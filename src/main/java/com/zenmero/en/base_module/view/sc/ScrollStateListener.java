/*
 * A marker type; the executor dispatches by checking which subinterface a listener implements.
 */
package com.zenmero.en.base_module.view.sc;

public interface ScrollStateListener {

}
