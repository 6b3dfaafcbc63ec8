/*
 * Calls the setStatusBar hook after each layout-id setContentView; subclasses override it, and the
 * default does nothing.
 */
package com.microsoft.xiaoicesdk.conversation.ui.base;

import androidx.appcompat.app.AppCompatActivity;

public class XIBaseAppCompatActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {

    }
}
