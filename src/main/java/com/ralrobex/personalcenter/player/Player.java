/*
 * Wraps one MediaPlayer that streams audio from a URL and reports each stage to a single
 * OnPlayStatusListener. playUrl resets the player, sets the source and prepares in the background;
 * once prepared, onPrepared starts playback and reports PREPARE, the end of playback reports
 * COMPLETE, and a failure during setup or from the error callback reports ERROR. pause and play
 * act on the same player. stop releases the player and sets the field to null, which ends the
 * object's use.
 */
package com.ralrobex.personalcenter.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.calnolor.wheat.ability.tools.StringUtils;

public class Player implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public interface OnPlayStatusListener {
        void status(PlayStatus playStatus);
    }

    public OnPlayStatusListener onPlayStatusListener;

    public MediaPlayer mediaPlayer;

    public Player() {
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onPlayStatusListener != null) {
            onPlayStatusListener.status(PlayStatus.COMPLETE);
        }
    }

    private void notifyError() {
        if (onPlayStatusListener != null) {
            onPlayStatusListener.status(PlayStatus.ERROR);
        }
    }


    private void dispatchPrepared(MediaPlayer mp) {
        onPrepared(mp);
    }

    /**
     * Playback starts before PREPARE is reported, so a listener receiving PREPARE can assume audio
     * is already running.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (onPlayStatusListener != null) {
            onPlayStatusListener.status(PlayStatus.PREPARE);
        }
    }

    public void pause(){
        mediaPlayer.pause();
    }
    public void play(){
        mediaPlayer.start();
    }

    public void stop(){
        // The null check makes a second stop call do nothing.
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    public void playUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            // reset puts the player back in the idle state that setDataSource requires, whether it
            // was playing, paused or prepared before.
            mediaPlayer.reset();

            //设置播放源
            mediaPlayer.setDataSource(url);

            //播放准备
            mediaPlayer.setOnPreparedListener(mp -> dispatchPrepared(mp));

            //报错处理
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));

            // Returns at once; playback begins later in onPrepared, and errors found while
            // preparing arrive through onError.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from setDataSource or prepareAsync, such as a bad source, are reported as
            // ERROR.
            notifyError();
        }

    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        notifyError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and no COMPLETE follows the ERROR.
        return true;
    }

    public void setOnPlayStatusListener(OnPlayStatusListener onPlayStatusListener) {
        this.onPlayStatusListener = onPlayStatusListener;
    }
}
