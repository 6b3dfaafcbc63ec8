/*
 * Fills an AdapterView with VoiceBean rows. Each row shows a head image, a name, a play icon or a
 * Lottie animation while the voice is playing, a check mark for the selected voice, and a divider
 * on every row except the last. Rows are recycled through convertView, with a VoiceViewHolder kept
 * as the view's tag. The head's click listener is attached once per created row and reads the
 * current position from a tag that every bind refreshes. setSelectPosition stores the selection
 * both here and in the object returned by VoiceModel.newInstances(). The check mark moves only
 * after the list is redrawn.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.player.vodice.VoiceModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class VoiceChangeAdapter extends BaseAdapter {
    private Context context = null;
    List voices;
    LayoutInflater inflater;
    private int selectPosition = -1;
    public VoiceChangeAdapter(Context context, List<VoiceBean> list) {
        this.context = context;
        this.voices = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is read without a check.
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }
    /**
     * This can be set directly or through setHeadClickListener; null means head clicks do nothing.
     */
    public OnHeadClickListener onHeadClickListener;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceViewHolder voiceViewHolder;
        // A view and holder are created only when there is no row to recycle, and the holder's
        // views are looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_voice_change, parent, false);
            voiceViewHolder = new VoiceViewHolder();
            voiceViewHolder.setHeadView((ImageView) convertView.findViewById(R.id.iv_head));
            voiceViewHolder.setNameView((RegularTextView) convertView.findViewById(R.id.tv_name));
            voiceViewHolder.setCheckStatusView((ImageView) convertView.findViewById(R.id.iv_check_status));
            voiceViewHolder.setPlayView((ImageView) convertView.findViewById(R.id.iv_play));
            voiceViewHolder.setLineView(convertView.findViewById(R.id.line));
            voiceViewHolder.setLottieView(convertView.findViewById(R.id.lottieView));
            // This listener outlives the position it was created for, so it cannot capture one.
            // Instead it reads the tag keyed by R.id.iv_head. For example, a row created for
            // position 0 and later reused for position 5 reports 5.
            voiceViewHolder.getHeadView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (onHeadClickListener != null){
                        onHeadClickListener.click((Integer) view.getTag(R.id.iv_head));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            convertView.setTag(voiceViewHolder);
        } else {
            voiceViewHolder = (VoiceViewHolder) convertView.getTag();
        }
        // This must run on every bind, including recycled rows, or a head click would report the
        // row's earlier position.
        voiceViewHolder.getHeadView().setTag(R.id.iv_head, position);
        VoiceBean voice = (VoiceBean) voices.get(position);
        if (StringUtils.isNotEmpty(voice.voicerHeader)) {
            // In the empty case, any pending Glide request is cleared first, so a late load from
            // the row's previous voice cannot replace the default head.
            Glide.with(context).load(voice.voicerHeader).into(voiceViewHolder.getHeadView());
        } else {
            Glide.with(context).clear(voiceViewHolder.getHeadView());
            voiceViewHolder.getHeadView().setImageResource(R.mipmap.icon_head_default);
        }
        voiceViewHolder.getNameView().setText(voice.voicerName);
        // A playing voice hides the static icon, then shows the Lottie view and loads and starts
        // playing_icon_animation.json on each bind.
        if (voice.isPlaying) {
            voiceViewHolder.getPlayView().setVisibility(View.GONE);
            voiceViewHolder.getLottieView().setVisibility(View.VISIBLE);
            voiceViewHolder.getLottieView().setAnimation("playing_icon_animation.json");
            voiceViewHolder.getLottieView().playAnimation();
        } else {
            voiceViewHolder.getPlayView().setVisibility(View.VISIBLE);
            voiceViewHolder.getLottieView().setVisibility(View.GONE);
            // The play icon is reset every time, because a recycled row may have been showing the
            // animation.
            voiceViewHolder.getPlayView().setImageResource(R.mipmap.voice_play);
        }
        if (selectPosition == position) {
            voiceViewHolder.getCheckStatusView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the check mark but keeps its space in the row.
            voiceViewHolder.getCheckStatusView().setVisibility(View.INVISIBLE);
        }
        // With 3 voices, positions 0 and 1 show the divider and position 2 hides it.
        if (position < voices.size() - 1) {
            voiceViewHolder.getLineView().setVisibility(View.VISIBLE);
        } else {
            voiceViewHolder.getLineView().setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }

    public interface OnHeadClickListener {
        void click(int position);
    }
    /**
     * Only the stored value changes here; the check mark moves when getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        VoiceModel.newInstances().selectPosition = position;
    }

    /**
     * Caches one row's six views, which getView fills once through the setters and reads through
     * the getters on each bind.
     */
    class VoiceViewHolder {
        private ImageView headView;
        private RegularTextView nameView;
        private ImageView checkStatusView;
        private ImageView playView;
        private LottieAnimationView lottieView;
        private View lineView;

        public ImageView getHeadView() {
            return headView;
        }

        public RegularTextView getNameView() {
            return nameView;
        }

        public ImageView getPlayView() {
            return playView;
        }

        public View getLineView() {
            return lineView;
        }

        public void setLineView(View lineView) {
            this.lineView = lineView;
        }

        public LottieAnimationView getLottieView() {
            return lottieView;
        }

        public void setLottieView(LottieAnimationView lottieView) {
            this.lottieView = lottieView;
        }

        public void setPlayView(ImageView playView) {
            this.playView = playView;
        }

        public ImageView getCheckStatusView() {
            return checkStatusView;
        }

        public void setCheckStatusView(ImageView checkStatusView) {
            this.checkStatusView = checkStatusView;
        }

        public void setHeadView(ImageView headView) {
            this.headView = headView;
        }

        public void setNameView(RegularTextView nameView) {
            this.nameView = nameView;
        }
    }
}
