/*
 * Supplies voice options to a list view, binding each VoiceBean to a recycled row with an avatar,
 * a name, a check mark and a divider. Selection is a single index where -1 means none. The first
 * bound row whose voicer equals the saved default voice claims it during getView, and
 * setSelectPosition can override it. Colors follow the night-mode flag from SpUtils. setList swaps
 * the data without notifying, so the caller must call notifyDataSetChanged.
 */
package com.ralrobex.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class PopupWindowVoiceChangeAdapter extends BaseAdapter {
    List<VoiceBean> list;
    /**
     * Index of the checked row; -1 means no row is checked.
     */
    private int selectPosition = -1;

    LayoutInflater mInflater;

    public PopupWindowVoiceChangeAdapter(List<VoiceBean> list) {

        this.list = list;
        // The inflater comes from the application object, not from the parent's activity.
        mInflater = (LayoutInflater) BaseApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh row inflates the layout and stores its views in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popup_window_item_voice_change, parent, false);

            holder = new ViewHolder();
            holder.setHeader((ImageView) convertView.findViewById(R.id.iv_head));
            holder.setName((RegularTextView) convertView.findViewById(R.id.tv_name));
            holder.setIsChecked((ImageView) convertView.findViewById(R.id.iv_check_status));
            holder.setLine(convertView.findViewById(R.id.line));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String voiceperson = list.get(position).voicerHeader;
        // The default head is set first, so a recycled row never shows the previous avatar while a
        // load is pending or when the URL is empty.
        holder.getHeader().setImageResource(R.mipmap.icon_head_default);
        if (StringUtils.isNotEmpty(voiceperson)) {
            Activity activity =
                    BaseApplication.getInstance().getLifecycleCallbacks().current();
            // A remote image is loaded only while a current activity exists; otherwise the default
            // head remains.
            if (activity != null) {
                int iconRes = R.mipmap.icon_head_default;
                ImageUtils.getInstance().loadImage(holder.getHeader(), voiceperson, iconRes);
            }

        }

        holder.getName().setText(list.get(position).voicerName);

        if (SpUtils.isNightMode()) {
            holder.getName().setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.rmrb_D0D1D4));
            holder.getLine().setBackgroundColor(ContextCompat.getColor(holder.getLine().getContext(), R.color.rmrb_262836));
        } else {
            holder.getName().setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.rmrb_3D3D3D));
            holder.getLine().setBackgroundColor(ContextCompat.getColor(holder.getLine().getContext(), R.color.color_EEEEEE));
        }
        String defaultVoice  = SpUtils.getVoiceDefaultPerson();
        // Matching runs only while nothing is selected, and only for rows bound so far. For
        // example, if the default matches position 4 but only rows 0 to 3 are bound, no check
        // shows until row 4 is bound. After that, later rows cannot take the selection.
        if (this.selectPosition == -1  && StringUtils.isNotBlank(defaultVoice)  && defaultVoice.equals(list.get(position).voicer)) {
            this.selectPosition = position;
        }
        if (this.selectPosition == position) {
            // INVISIBLE rather than GONE keeps the check mark's space, so rows keep the same
            // layout.
            holder.getIsChecked().setVisibility(View.VISIBLE);
        } else {
            holder.getIsChecked().setVisibility(View.INVISIBLE);
        }
        // The divider is hidden only on the last row.
        if (position < list.size()-1) {
            holder.getLine().setVisibility(View.VISIBLE);
        } else {
            holder.getLine().setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setList(List<VoiceBean> list) {
        // selectPosition is not reset, so an old index may point at a different voice in the new
        // list.
        this.list = list;

    }

    /**
     * Caches one row's four views and is stored in the row's tag.
     */
    class ViewHolder {

        private ImageView header;

        private RegularTextView name;

        private ImageView isChecked;

        private View line;


        public View getLine() {
            return line;
        }

        public void setLine(View line) {
            this.line = line;
        }
        public ImageView getHeader() {
            return header;
        }

        public void setHeader(ImageView header) {
            this.header = header;
        }

        public RegularTextView getName() {
            return name;
        }

        public void setName(RegularTextView name) {
            this.name = name;
        }

        public ImageView getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(ImageView isChecked) {
            this.isChecked = isChecked;
        }
    }

    public void  setSelectPosition(int position){
        // Passing -1 clears the selection and lets the default-voice match run again on the next
        // bind.
        this.selectPosition = position;
    }
}
