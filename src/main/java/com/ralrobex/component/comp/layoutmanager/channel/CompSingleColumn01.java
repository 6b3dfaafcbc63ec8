/*
 * Renders a header card with the section component's title and a "more" link whose visibility
 * comes from the component's object type. Tapping the header opens the component's page and
 * reports a click. The click listener is set up once in prepareItem and reads localFiledType,
 * which bindItem refreshes on each bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class CompSingleColumn01 extends ItemLayoutManager<NavigationBeanNews> {
    private BoldTextView tvTitle;
    private RegularTextView tvMore;
    private String localFiledType;
    private LinearLayoutCompat titleAndMore;
    @Override
    public int getItemViewType() {
        return R.layout.comp_single_column_01;
    }

    @Override
    public void prepareItem(View convertView, int position) {
        tvMore = convertView.findViewById(R.id.tvMore);
        tvTitle = convertView.findViewById(R.id.tvTitle);
        titleAndMore = convertView.findViewById(R.id.titleAndMore);

        // The listener is attached once per view and keeps the position passed to prepareItem,
        // while localFiledType is read at click time, so the click reports the last bound value.
        titleAndMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Builds the target page from the section's component bean and returns the
                // ContentBean that is reported with the click.
                ContentBean compJumpPage = ProcessUtils.compJumpPage(CompSingleColumn01.this.section.getCompBean());
                trackItemContent(true, compJumpPage, position, localFiledType);
            }
        });

        checkOpenGrayModel(convertView);
    }

    @Override
    public void bindItem(View convertView, final int position, NavigationBeanNews newsBean) {
        // Null data, a null sub-list or an empty sub-list each collapse the row to zero height.
        if (newsBean == null) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }

        List<ContentBean> list = newsBean.getSubList();
        if (list == null) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }
        // Stored before the size check, so an empty list still updates the value the header click
        // reports.
        localFiledType = newsBean.getLocalFiledType();
        if (list.size() == 0) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(convertView, FrameLayout.LayoutParams.WRAP_CONTENT);
        CompBean compBean = this.section.getCompBean();
        tvTitle.setText(compBean.getObjectTitle());
        String objectType = compBean.getObjectType();
        if (TextUtils.isEmpty(objectType)) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            // Any non-zero code shows "more", for example "5"; "0" hides it, and INVISIBLE keeps
            // the space it takes in the layout.
            boolean jump = Integer.parseInt(objectType) != 0;
            tvMore.setVisibility(jump ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
