/*
 * Hands recognized text to the service's result callback, if one is set, then stops the speech
 * dialog and clears the pending-result flag so later pauses can show failure again.
 */
package com.ralrobex.speech;

 class ResultRunnable implements Runnable{
    final SpeechHandler handler;
    final  String content;
     ResultRunnable(SpeechHandler handler, String content){
        this.handler = handler;
        this.content = content;
     }
     @Override
    public void run() {
        if(handler.service.resultCallBack != null){
            handler.service.resultCallBack.onResultCallBack(content);
        }
        handler.service.stopSpeech();
        handler.service.pendingResult = false;
    }
}
