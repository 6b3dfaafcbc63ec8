/*
 * Checks the app's routing helper. Each test opens the Terms host screen, hands ProcessUtils a
 * content item or a link's parameters, and reads the Intent it asked to start from Robolectric's
 * record of started activities. Screens are matched by their component class name. The router's
 * ActionBean extra is read to check the route path or params it carries.
 */
package com.ralrobex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.webview.ui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** ProcessUtils opens the screen an item's objectType or a link's skipType names. */
@RunWith(ProgramRunner.class)
public class ProcessUtilsTest {

    @org.junit.After
    public void closeScreens() {
        Pages.close();
    }

    /**
     * Takes the next started Intent, and fails if nothing was started.
     */
    static Intent next() {
        return Pages.next();
    }

    static String page(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void objectTypeChoosesScreen() {
        // The host screen is opened first, so the router has a screen of this test to start from.
        Pages.host();
        ContentBean article = new ContentBean();
        article.setObjectType("8");
        article.setObjectId("10001");
        ProcessUtils.processPage(article);
        Intent intent = next();
        assertEquals("com.ralrobex.webview.ui.ArticleDetailActivity", page(intent));
        ActionBean action = (ActionBean) intent.getSerializableExtra("action_key");
        // The ActionBean extra under action_key carries the article page's route path.
        assertEquals("/web/ui/ArticleDetailActivity", action.paramBean.pageID);

        // This item gives a link URL instead of an object id, and it opens the H5 screen.
        ContentBean h5 = new ContentBean();
        h5.setObjectType("6");
        h5.setLinkUrl("https://example.org/a");
        ProcessUtils.processPage(h5);
        assertEquals("com.ralrobex.webview.ui.H5Activity", page(next()));
    }

    @Test
    public void unsupportedTypeIsNotKeptInHistory() throws Exception {
        Pages.host();
        // This item comes first. Since the next started Intent below is the article's, this type
        // started no screen.
        ContentBean unknown = new ContentBean();
        unknown.setObjectType("3");
        unknown.setObjectId("90403");
        unknown.setAppStyle("1");
        ProcessUtils.processPage(unknown);
        ContentBean article = new ContentBean();
        article.setObjectType("8");
        article.setObjectId("10001");
        article.setAppStyle("1");
        ProcessUtils.processPage(article);
        assertEquals("com.ralrobex.webview.ui.ArticleDetailActivity", page(next()));
        // the history a logged-out reader sees keeps the opened article, not the item that opened nothing
        java.util.List<String> ids = new java.util.ArrayList<>();
        // History is read up to 100 times, 50 ms apart with looper runs in between, until the
        // article's id appears. Only then is the absence of the unsupported item's id meaningful.
        for (int i = 0; i < 100 && !ids.contains("10001"); i++) {
            Thread.sleep(50);
            Pages.idle();
            ids.clear();
            for (com.ralrobex.room.entity.HistoryLocalModel model : HistoryDataHelper.getInstance().getAllHistory()) {
                ids.add(model.getContentId());
            }
        }
        assertTrue(ids.toString(), ids.contains("10001"));
        assertFalse(ids.toString(), ids.contains("90403"));
    }

    @Test
    public void liveOpensWithItsStreamWatermark() throws Exception {
        Pages.host();
        ContentBean live = new ContentBean();
        live.setObjectType("2");
        live.setObjectId("10050");
        ProcessUtils.processPage(live);
        // A one-element array, so the lambda can keep the Intent it finds.
        Intent[] intent = new Intent[1];
        // The started Intent is polled for with Wait.until instead of being taken once, because
        // the live route may start its screen later than one looper idle.
        assertTrue(Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        String params = ((ActionBean) intent[0].getSerializableExtra("action_key")).paramBean.params;
        // The params JSON must hold a watermarkBean object.
        assertTrue(params, params.contains("\"watermarkBean\":{"));
    }

    @Test
    public void linkSkipTypes() {
        Pages.host();
        // parseLinkUrl turns the link's query into the map that linkJump reads.
        Map<String, String> article = ProcessUtils.parseLinkUrl("app://openwith?skipType=1&contentType=article&contentId=10001");
        ProcessUtils.linkJump(0, article);
        assertEquals("com.ralrobex.webview.ui.ArticleDetailActivity", page(next()));

        ProcessUtils.linkJump(0, map("skipType", "2", "contentType", "search"));
        assertEquals("com.ralrobex.search.index.view.SearchActivity", page(next()));

        ProcessUtils.linkJump(0, map("skipType", "3", "type", "h5", "url", "https://example.org/x"));
        Intent h5 = next();
        assertEquals("com.ralrobex.webview.ui.H5Activity", page(h5));

        // skipType 4 opens the browser chooser over the current screen
        ProcessUtils.linkJump(0, map("skipType", "4", "url", "https://example.org/y"));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browser = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/y", browser.getDataString());
    }

    /**
     * Pairs alternating keys and values, with a later duplicate key overwriting an earlier one. An
     * odd count makes kv[i + 1] throw.
     */
    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
