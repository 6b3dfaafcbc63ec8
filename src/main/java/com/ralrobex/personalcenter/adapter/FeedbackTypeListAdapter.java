/*
 * Binds feedback categories to toggleable CheckBox rows and stores each row's checked state in its
 * DataBean's isselect flag. Checking or unchecking a row swaps between the selected and unselected
 * background and text color, and sends a tracking event when checked. It then hands the whole list
 * to the optional listener, which reads the selection from the flags. Several rows can be checked
 * at once, because nothing here clears other rows.
 */
package com.ralrobex.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.personalcenter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.List;

@NBSInstrumented
public class FeedbackTypeListAdapter extends RecyclerView.Adapter<FeedbackTypeListAdapter.TypeViewHolder>  {


    Context context;
    List<FeedbackTypeBean.DataBean> data;


    public FeedbackTypeListAdapter(Context context, List<FeedbackTypeBean.DataBean> results) {
        this.context = context;
        this.data = results;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return data == null ? 0 : data.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, @SuppressLint("RecyclerView") int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // The typeface file is read from assets on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "ttf/DroidSerif-Regular.ttf");
            holder.checkBox.setTypeface(typeface);
            holder.checkBox.setText(TextUtils.isEmpty(data.get(position).getClassifyName()) ? "" :
                    data.get(position).getClassifyName());
            // The old listener is detached before setChecked, so restoring a recycled row's state
            // cannot fire the previous row's listener and change another position's flag.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Styling comes from the stored flag rather than the view, so a recycled view always
            // shows its own row's state.
            boolean selected = data.get(position).isIsselect();
            holder.checkBox.setChecked(selected);
            holder.checkBox.setBackground(ResUtils.getDrawable(selected ? R.drawable.bg_feekback_submit_b71d26_1 : R.drawable.bg_feekback_eeeeee_1));
            holder.checkBox.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.rmrb_333333_light));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    data.get(position).setIsselect(true);
                    buttonView.setBackground(ResUtils.getDrawable(R.drawable.bg_feekback_submit_b71d26_1));
                    buttonView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    // The tracking event with the category id is sent only when a row is checked,
                    // not when it is unchecked.
                    GeneralTrack.getInstance().btnClickTrack("feedback_page", "feedback_page", "submit_feedback",String.valueOf(data.get(position).getId()));
                } else {
                    data.get(position).setIsselect(false);
                    buttonView.setBackground(ResUtils.getDrawable(R.drawable.bg_feekback_eeeeee_1));
                    buttonView.setTextColor(ContextCompat.getColor(context, R.color.rmrb_333333_light));
                }
                if(listener!=null){
                    // Receives the full list, not the toggled item; callers scan the isselect
                    // flags to get the selected categories.
                    listener.getPositon(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        }

    @Override
    @NonNull
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feedback_type_list, parent, false);
        return new TypeViewHolder(itemView);
    }
    public interface OnItemClickListenerForRecycler {
        void getPositon(List<FeedbackTypeBean.DataBean> typeBean);
    }

    public OnItemClickListenerForRecycler listener;

    public void setListener(OnItemClickListenerForRecycler listener) {
        this.listener = listener;
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public TypeViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.tv_suggest);
        }
    }
}
