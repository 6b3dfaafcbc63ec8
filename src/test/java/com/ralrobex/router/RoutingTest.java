/*
 * Checks that ARouter, set up when the application starts, resolves the app's routes under
 * Robolectric. One test gets fragments and providers through WdRouterRule and through ARouter
 * directly, and checks that a path no module declares gives null. The other completes a postcard
 * for an activity route from each group and checks its type and destination class.
 */
package com.ralrobex.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.MineFragment;
import com.ralrobex.player.vodice.FloatViewProviderImpl;
import com.ralrobex.router.constants.RouterConstants;
import com.ralrobex.router.constants.RouterServiceConstants;
import com.ralrobex.router.provider.IFloatViewProvider;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.router.provider.IStartTaskProvider;
import com.ralrobex.speech.SpeechCompServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;

/** ARouter, initialised by MyApplication (ArouteInit), resolves the app's routes under Robolectric. */
@RunWith(ProgramRunner.class)
public class RoutingTest {

    @Test
    public void fragmentsAndProvidersResolve() {
        WdRouterRule rule = WdRouterRule.getInstance();
        // Each lookup is checked with instanceof, which is false for null as well as for a wrong
        // class.
        assertTrue(rule.getFragment(RouterConstants.PATH_MODULE_MY_FRAGMENT) instanceof MineFragment);
        assertTrue(rule.getProvider(IFloatViewProvider.class) instanceof FloatViewProviderImpl);
        assertTrue(rule.getProvider(ISpeechProvider.class) instanceof SpeechCompServiceImpl);
        // Navigation to a provider path returns the provider itself, the same class as the lookup
        // by interface.
        assertTrue(ARouter.getInstance().build(RouterServiceConstants.PATH_MODULE_SPEECH_SERVICE).navigation() instanceof SpeechCompServiceImpl);
        assertTrue(rule.getProvider(IStartTaskProvider.class) != null);
        // A route no module declares gives no fragment.
        assertNull(rule.getFragment("/personal/noSuchFragment"));
    }

    @Test
    public void activityRoutesOfEveryGroupResolve() {
        // Each pair is a route path and the activity class name it must resolve to.
        String[][] routes = {
                {RouterConstants.PATH_LOGIN, "com.ralrobex.base_mob.login.activity.LoginActivity"},
                {RouterConstants.PATH_MODULE_SEARCH, "com.ralrobex.search.index.view.SearchActivity"},
                {RouterConstants.PATH_HISTORY, "com.ralrobex.personalcenter.activity.HistoryFavoriteDisplayActivity"},
                {RouterConstants.PATH_DETAIL_PAGE, "com.ralrobex.displayui.main.detail.NewsDetailActivity"},
                {RouterConstants.PATH_LIVE_DETAIL_VERTICAL, "com.ralrobex.live.living.view.LiveDetailActivityVertical"},
                {RouterConstants.PATH_MUSIC_AUDIO_DETAIL, "com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity"},
                {RouterConstants.PATH_VIDEO_DETAIL, "com.ralrobex.module.player.view.ShortVideoDetailActivity"},
                {RouterConstants.PATH_H5_PAGE, "com.ralrobex.webview.ui.H5Activity"},
                {"/player/PlayActivity", "com.ralrobex.player.PlayActivity"},
        };
        for (String[] route : routes) {
            Postcard postcard = ARouter.getInstance().build(route[0]);
            // Completion fills the postcard's type and destination from the route table.
            LogisticsCenter.completion(postcard);
            // The route path is the assert message, so a failure names the route that did not
            // resolve.
            assertEquals(route[0], RouteType.ACTIVITY, postcard.getType());
            assertEquals(route[0], route[1], postcard.getDestination().getName());
        }
    }
}
