package cn.britenor.library.core.utils;

/**
 * The library's name for the app's click listener that drops clicks within 500 ms of the last one.
 */
public abstract class OnMultiClickListener extends com.fensatro.en.util.OnMultiClickListener {
}
