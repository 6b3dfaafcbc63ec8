// Stand-in for the Tingyun APM agent's agent entry (not served by any registry): records nothing.
package com.networkbench.agent.impl;

import android.content.Context;

/** Starting it starts nothing. */
public class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent();
    }

    public NBSAppAgent setStartOption(int option) {
        return this;
    }

    public void start(Context context) {
    }

    public static void setUserIdentifier(String id) {
    }
}
