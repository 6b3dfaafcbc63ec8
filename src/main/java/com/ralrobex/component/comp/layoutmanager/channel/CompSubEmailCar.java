/*
 * Shows an email-subscription prompt whose message turns one resource substring into a red,
 * clickable link to the terms page. bindItem records the item's position and saves the current
 * time as the exposure time. Taps on close, the email field and submit are relayed over
 * LiveDataBus on channels keyed by the section's component page id, each carrying the recorded
 * position, so the list owner can remove the item or open an input.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.ResUtils;

public class CompSubEmailCar extends ItemLayoutManager<NavigationBeanNews> {


    private RegularTextView rtMsg;
    /**
     * Stays -1 until the first bind and is overwritten on each bind, so clicks report the last
     * bound position.
     */
    private int index = -1;


    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_sub_email_car;
    }

    @Override
    public void prepareItem(View view, int viewType) {
        rtMsg = view.findViewById(R.id.rtMsg);
        // Without LinkMovementMethod the ClickableSpan below would not receive taps.
        rtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        String total = ResUtils.getString(R.string.comp_sub_email_msg);
        String top = ResUtils.getString(R.string.comp_sub_email_msg_one);
        SpannableString msp = new SpannableString(total);
        // indexOf returns -1 when the resource text lacks the substring, and setSpan then leaves
        // the message plain.
        int st = total.indexOf(top);
        setSpan(msp, top, st);
        rtMsg.setText(msp);
        view.findViewById(R.id.ivClose).setOnClickListener(compClickListener);
        view.findViewById(R.id.rtEmail).setOnClickListener(compClickListener);
        view.findViewById(R.id.btSubmit).setOnClickListener(compClickListener);

        ImageView bottomLine = view.findViewById(R.id.bottomLine);
        modifyCompBottomLine(bottomLine);

        checkOpenGrayModel(view);
    }

    private void setSpan(SpannableString msp, String top, int st) {
        if (st != -1) {
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Repeated quick taps are dropped before navigation and tracking.
                    if (FastClickUtil.isFastClick()) return;
                    ProcessUtils.goToProtocolPage("Terms of Service", "");
                    GeneralTrack.getInstance().btnClickTrack("about_page", "about_page", "user_agreement");
                }
            }, st, top.length() + st, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 0xFF is full alpha, so the link colour is opaque.
            msp.setSpan(new ForegroundColorSpan(0xFFB71D26), st, top.length() + st, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void bindItem(View view, int position, NavigationBeanNews navigationBeanNews) {
        index = position;
        long time = System.currentTimeMillis();
        // Saved on every bind, so rebinding after a scroll replaces the stored time.
        SpUtils.saveSubEmailExporeTime(time);
        TimeUtil.getYYYYMillon(time);
    }


    /**
     * Reads section without a null check, so section must be set before any click arrives.
     */
    private BaseClickListener compClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.ivClose) {
                String compInforPageId = section.getCompBean().getCompInforPageId();
                // Close asks the owner to delete the item at the recorded index.
                LiveDataBus.getInstance().with("comp_manuscript_del_" + compInforPageId).postValue(index);
            } else if (id == R.id.rtEmail || id == R.id.btSubmit) {
                //打开输入框
                String compInforPageId = section.getCompBean().getCompInforPageId();
                // The email field and the submit button post to the same input channel.
                LiveDataBus.getInstance().with("comp_email_input_" + compInforPageId).postValue(index);
            }
        }
    };
}
