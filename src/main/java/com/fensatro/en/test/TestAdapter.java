/*
 * Binds each TestBean to a row of the adapter_item_test layout by writing its title into tv_title.
 * The BaseQuickAdapter base also supplies the load-more module that TestActivity drives.
 */
package com.fensatro.en.test;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<TestBean, TestAdapter.TestItemHolder> {

    public TestAdapter(List<TestBean> data) {
        super(R.layout.adapter_item_test, data);
    }

    @Override
    protected void convert(TestItemHolder helper, TestBean item) {
        helper.setText(R.id.tv_title, item.title);
    }

    /**
     * Adds nothing beyond BaseViewHolder; it serves as the adapter's holder type parameter.
     */
    public class TestItemHolder extends BaseViewHolder {

        public TestItemHolder(View view) {
            super(view);

        }
    }
}
