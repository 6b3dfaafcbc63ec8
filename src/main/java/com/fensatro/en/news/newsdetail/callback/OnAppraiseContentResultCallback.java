/*
 * Callback interface that reports only whether a content appraisal succeeded, as one boolean.
 */
package com.fensatro.en.news.newsdetail.callback;

public interface OnAppraiseContentResultCallback {
    void onAppraiseResult(boolean success);
}
