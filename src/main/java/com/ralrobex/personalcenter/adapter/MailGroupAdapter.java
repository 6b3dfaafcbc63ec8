/*
 * Binds MailGroupItem rows into item_mailgroup, showing an icon, a title, a description and a red
 * unread badge. A full bind goes through convert. A partial refresh arrives as a Bundle payload,
 * and onBindViewHolder then rewrites only the description or the badge from the current getData()
 * entry. Senders must therefore update the data list before posting a payload.
 */
package com.ralrobex.personalcenter.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.mail.MailGroupItem;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.imageglide.FilletUtil;

import java.util.List;

@NBSInstrumented
public class MailGroupAdapter extends BaseQuickAdapter<MailGroupItem, BaseViewHolder> {


    public MailGroupAdapter(@Nullable List<MailGroupItem> data) {
        super(R.layout.item_mailgroup,data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MailGroupItem item) {
        // A null item leaves the recycled row showing whatever it last displayed.
        if (item == null) {
            return;
        }
        helper.setImageResource(R.id.img,item.icon);
        TextView nums = (TextView) helper.getView(R.id.tvno);
        // The rounded red badge background is reapplied on every full bind, with its corner radius
        // taken from the rmrb_dp9 dimension.
        FilletUtil.setRoundBg(nums, "#FFF22B41", getContext().getResources().getDimension(
                R.dimen.rmrb_dp9));
        // A count of zero or less hides the badge with INVISIBLE, so it keeps its space in the
        // row.
        if (item.unReadNums>0){
            nums.setText(String.valueOf(item.unReadNums));
            nums.setVisibility(View.VISIBLE);
        }else {
            nums.setVisibility(View.INVISIBLE);
        }
        // A null or empty title or description becomes "", so a recycled row never keeps old text.
        helper.setText(R.id.grouptv,TextUtils.isEmpty(item.title)?"":item.title);
        helper.setText(R.id.tvdescribe,TextUtils.isEmpty(item.describe)?"":item.describe);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload, the full bind runs, which reaches convert.
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle. Its keys only flag which
            // fields changed; the new values are read from getData(). Keys other than LAST_MSG and
            // UNREAD_NUMS are ignored.
            Bundle b = (Bundle) payloads.get(0);
            for (String s : b.keySet()) {
                switch (s) {
                    case "LAST_MSG":
                        // Unlike convert, a null describe is passed to setText as it is, with no
                        // empty-string substitution.
                        holder.setText(R.id.tvdescribe, getData().get(position).describe);
                        break;
                    case "UNREAD_NUMS":
                        // The badge logic matches convert's: it shows the count only when it is
                        // above zero.
                        int number = getData().get(position).unReadNums;
                        if (number>0){
                            holder.setText(R.id.tvno, number + "");
                            holder.setVisible(R.id.tvno, true);
                        }else {
                            holder.setVisible(R.id.tvno, false);
                        }
                        break;
                }
            }
        }
    }
}
