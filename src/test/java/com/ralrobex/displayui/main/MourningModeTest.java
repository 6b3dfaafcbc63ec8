/*
 * Tells the server to switch mourning mode on for the bottom navigation, starts through the guide,
 * and waits until the bottom bar is drawn on a hardware layer, the sign of its grey drawing. It
 * also asserts GrayManager's switch, and in a finally block it turns both switches off again.
 */
package com.ralrobex.displayui.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.util.GrayManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The server switches mourning mode on: the bottom navigation is drawn grey. */
@RunWith(ProgramRunner.class)
public class MourningModeTest {
    @Test
    public void serverMourningGreysTheBottomBar() throws Exception {
        MainScreens.backend("_site", "{\"mourning\": {\"switchOpen\": true, \"bottomNavOpen\": true}}");
        try {
            AppMainActivity activity = MainScreens.throughGuide();
            MainScreens.waitFor("grey bar", () -> activity.mainBottomBar.getLayerType() == View.LAYER_TYPE_HARDWARE);
            assertTrue(GrayManager.getInstance().switchOpen);
        } finally {
            MainScreens.backend("_site", "{\"mourning\": {\"switchOpen\": false, \"bottomNavOpen\": false}}");
        }
    }
}
