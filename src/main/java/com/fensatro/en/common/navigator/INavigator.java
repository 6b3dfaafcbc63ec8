/*
 * Contract for opening the page that a PageConfig describes.
 */
package com.fensatro.en.common.navigator;

public interface INavigator {


    void into(PageConfig config);
}
