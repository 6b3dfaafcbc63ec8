/*
 * Callback interface that reports only whether a comment appraisal succeeded, as one boolean.
 */
package com.fensatro.en.news.newsdetail.callback;

public interface OnAppraiseCommentResultCallback {
    void onAppraiseResult(boolean success);
}
