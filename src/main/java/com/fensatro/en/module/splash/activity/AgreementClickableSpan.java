/*
 * Defines a text span that, when clicked, runs a native handler with access to a SplashActivity
 * and a fixed string.
 */
package com.fensatro.en.module.splash.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.j2c.enhance.SoLoad2079960626;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AgreementClickableSpan extends ClickableSpan {

    final SplashActivity activity;
    final String text;

    static {
        // Registers the native onClick when the class initializes, before any span is constructed.
        SoLoad2079960626.loadJ2CSo("com.fensatro.en_alijtca_plus", AgreementClickableSpan.class);
    }

    AgreementClickableSpan(SplashActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void onClick(@NonNull View widget);

}
