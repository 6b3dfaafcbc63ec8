/*
 * Listener interface that receives the single Android View that was clicked.
 */
package com.fensatro.en.news.newsdetail.callback;

import android.view.View;

public interface OnGeneralClickListener {
    void onClick(View view);
}
