/*
 * Exposes the audio floating window to other modules through an ARouter route, showing it, hiding
 * it, or collapsing it on an outside touch. Each method first checks that FloatWindow.get()
 * returns a window.
 */
package com.ralrobex.player.vodice;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.router.provider.IFloatViewProvider;
import com.calnolor.wheat.ability.tools.ResUtils;

@Route(path = "/basePlayer/FloatViewProviderImpl")
public class FloatViewProviderImpl implements IFloatViewProvider {

    @Override
    public void voiceFloatViewHide() {
        if (FloatWindow.get()==null){
            return;
        }
        if (FloatWindow.get().isShow()){
            // Playback is paused before hiding, so audio does not keep playing with no visible
            // control.
            PlayerManager.getInstance().pauseAudio();
            FloatWindow.get().hide();
            FloatWindow.get().setAudioFloatingIsShow(false);
        }
    }

    @Override
    public void voiceFloatViewShow() {
        if (FloatWindow.get()==null){
            return;
        }
        if (!FloatWindow.get().isShow()){
            // The window is shown only while a track is current.
            if (PlayerManager.getInstance().getCurrentPlayingMusic()==null){
                return;
            }
            FloatWindow.get().setAudioFloatingIsShow(true);
            FloatWindow.get().show();
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void packUpAnimation(MotionEvent event,Context actiivty) {
        if (FloatWindow.get()!=null
                &&FloatWindow.get().isExpand()
                &&FloatWindow.get().isShow()&&FloatWindow.get().getView()!=null){
            Rect rect=new Rect();
            FloatWindow.get().getView().getGlobalVisibleRect(rect);
            int left1=rect.left;
            float top=rect.top;
            // The hit box uses the view's on-screen left and top, plus fixed dimension resources
            // for width and height, not the view's measured size.
            int width=(int)(ResUtils.getDimension(R.dimen.rmrb_dp354));
            int height=(int)(ResUtils.getDimension(R.dimen.rmrb_dp80));
            int bottom=(int)(height+top);
            int right=left1+width;
            // collapse when the touch falls outside the floating view
            if (!(event.getX() > left1 && event.getX() < right && event.getY() > top && event.getY() < bottom)){
                FloatWindow.get().packUpAnimation();
            }
        }
    }
}
