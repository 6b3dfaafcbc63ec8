package com.fensatro.en.view.live.base;

/**
 * One praise (floating heart): makes the drawable that animates it.
 */
public interface IPraise {

    IDrawable toDrawable();
}
