/*
 * Shows one voice-broadcast floating view across activities by acting as its own activity
 * lifecycle callback. The chained setters store the layout, path, content, params, listener and
 * blacklist that attachFloatingView reads, so call them before show. show attaches the view and
 * registers these callbacks; from then on, each resumed activity gets the view re-attached, each
 * stopped one has it detached, and dismiss tears down playback, removes the view and unregisters.
 * Blacklisted activities and a few named detail screens only refresh the play button instead of
 * showing the view.
 */
package com.ralrobex.module.libvoicebroadcast

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralrobex.player.R
import com.ralrobex.player.vodice.VoiceBroadcastManagerPicker
import com.ralrobex.player.vodice.view.VoiceEnFloatingView
import com.ralrobex.player.vodice.view.VoiceFloatingView

object VoiceEasyFloat : Application.ActivityLifecycleCallbacks {

    private var layoutRes = 0
    private var layoutParams = createDefaultLayoutParams()
    private var listener: ((View) -> Unit)? = null
    private var path = ""
    private var content = ""
    private val blackList = ArrayList<Class<*>>()

    private fun createDefaultLayoutParams(): FrameLayout.LayoutParams {
        val defaultParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
        }
        // Margins are in pixels, so the default sits 500 px above the bottom edge, at the start
        // side.
        defaultParams.setMargins(0, defaultParams.topMargin, defaultParams.rightMargin, 500)
        return defaultParams
    }

    private fun refreshPlayButton() {
        if (VoiceBroadcastManagerPicker.newInstances().isOpen) {
            if (VoiceBroadcastManagerPicker.newInstances().isPlaying) {

                VoiceBroadcastManagerPicker.newInstances().updatePlayButton()

            }
        }
    }

    private fun attachFloatingView(activity: Activity) {
        // The custom view is built once, with the application context, and reused on later
        // attaches.
        if (VoiceFloatingView.get().view == null) {
            VoiceFloatingView.get()
                .customView(
                    VoiceEnFloatingView(
                        activity.applicationContext,
                        layoutRes,
                        path

                    )
                )
        }
        VoiceFloatingView.get().layoutParams(layoutParams)
        VoiceFloatingView.get().attach(activity)

        listener?.invoke(VoiceFloatingView.get().view)

        // Playback setup runs on every attach, with this activity and the shared floating view.
        VoiceBroadcastManagerPicker.newInstances().init(
            this as Application.ActivityLifecycleCallbacks,
            activity,
            VoiceFloatingView.get(),
            path,
            content,
            false
        )
        // The close button is rebound on each attach so it dismisses against the activity just
        // attached.
        val closeButton =
            VoiceFloatingView.get().view.findViewById<ImageView>(R.id.voice_close)
        closeButton.setOnClickListener {
            onCloseClick(activity, it)
        }
    }

    private fun onCloseClick(activity: Activity, v: View?) {
        // Click-event enter and exit calls bracket the dismiss.
        NBSActionInstrumentation.onClickEventEnter(v as View?)
        dismiss(activity)
        NBSActionInstrumentation.onClickEventExit()
    }

    fun dismiss(activity: Activity) {
        VoiceBroadcastManagerPicker.newInstances().onDestroy()

        VoiceFloatingView.get().remove()
        VoiceFloatingView.get().detach(activity)
        // After this, resumes no longer re-attach the view until show registers again.
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    fun hideFragment(activity: Activity) {
        if (VoiceBroadcastManagerPicker.newInstances().isOpen) {
            VoiceFloatingView.get().detach(activity)
            if (VoiceBroadcastManagerPicker.newInstances().isPlaying) {
                VoiceBroadcastManagerPicker.newInstances().updatePlayButton()
            }
        }
    }


    override fun onActivityResumed(activity: Activity) {

        // Blacklisted and the listed screens keep the view off but still update the play button if
        // playback is open and playing.
        if (isBlacklisted(activity)) {
            refreshPlayButton()
            return
        }
        val className = activity.localClassName

        // contains matches any class name holding this text, not only an exact name.
        if (className.contains("ShortVideoDetailActivity")) {
            refreshPlayButton()
            return;
        }
        if (className.contains("LiveDetailActivityHorizontal")) {
            refreshPlayButton()
            return;
        }
        if (className.contains("LiveDetailActivityVertical")) {
            refreshPlayButton()
            return;
        }
        // News detail screens neither show the view nor refresh the button.
        if (className.contains("NewsDetailActivity")) {
            return
        }
        attachFloatingView(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (isBlacklisted(activity)) {
            return
        }

        // Detaching on stop pairs with re-attaching on the next resume, so the view follows the
        // foreground activity.
        VoiceFloatingView.get().detach(activity)
    }



    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        if (isBlacklisted(activity)) {
            return
        }
    }



    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun show(activity: Activity) {
        attachFloatingView(activity)

        activity.application.registerActivityLifecycleCallbacks(this)
    }

    fun showFragment(activity: Activity) {
        if (VoiceBroadcastManagerPicker.newInstances().isOpen) {
            attachFloatingView(activity)
        }
    }

    /**
     * Only the exact runtime class matches; subclasses of a listed class do not.
     */
    private fun isBlacklisted(activity: Activity): Boolean = activity::class.java in blackList

    fun blackList(blackList: List<Class<*>>): VoiceEasyFloat {
        // Entries accumulate across calls; nothing is removed or deduplicated.
        this.blackList.addAll(blackList)
        return this
    }

    fun content(contentStr: String): VoiceEasyFloat {
        this.content = contentStr
        return this
    }

    fun layout(): VoiceEasyFloat {
        // Until this is called, layoutRes stays 0 when the view is built.
        this.layoutRes = R.layout.layout_voice_broadcast_float
        return this
    }

    fun layoutParams(layoutParams: FrameLayout.LayoutParams): VoiceEasyFloat {
        this.layoutParams = layoutParams
        return this
    }

    fun listener(listener: (View) -> Unit): VoiceEasyFloat {
        this.listener = listener
        return this
    }

    fun path(pathStr: String): VoiceEasyFloat {
        this.path = pathStr
        return this
    }
}
