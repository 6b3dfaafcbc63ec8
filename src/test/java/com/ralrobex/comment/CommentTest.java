package com.ralrobex.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.Pages;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.webview.custom.MainJavascriptInterface;
import com.ralrobex.webview.ui.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The comment sheet of an article: writing needs a login; the input keeps at most 900 characters. */
@RunWith(ProgramRunner.class)
public class CommentTest {

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Pages.idle();
        }
        assertTrue(what + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + state, done.getAsBoolean());
    }

    static Object state = "";

    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in at the back end as the sign-in SDK would hand the account over, and keeps the token as the app does. */
    static void login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ProgramRunner.baseUrl()
                + "api/rmrb-user-center/auth/en/c/appLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"loginType\":\"2\",\"openId\":\"fb-alice\"}".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject data = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data");
        SpUtils.saveUserToken(data.getString("jwtToken"));
        SpUtils.saveUserId(data.getString("id"));
    }

    @Test
    public void loginRequiredAnd900CharLimit() throws Exception {
        Pages.host();
        ContentBean bean = new ContentBean();
        bean.setObjectType("8");
        bean.setObjectId("10002");
        ProcessUtils.processPage(bean);
        ArticleDetailActivity page = Pages.open(ArticleDetailActivity.class);
        MainJavascriptInterface bridge = (MainJavascriptInterface)
                shadowOf((android.webkit.WebView) page.findViewById(com.ralrobex.webview.R.id.webView)).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.jsCall_receiveH5Data("{\"dataSource\":\"1\",\"dataJson\":{\"newsId\":\"10002\",\"newsType\":\"8\","
                + "\"newsTitle\":\"Summit pledges new funds for clean energy\",\"appstyle\":\"1\"}}", "cb0");
        Pages.idle();
        bridge.jsCall_showComment("{}", "cb");
        Pages.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetRoot = sheet.getWindow().getDecorView();
        state = new Object() {
            public String toString() {
                return texts(sheetRoot);
            }
        };
        waitFor("comments listed", () -> find(sheetRoot, "The fund will support projects in developing countries.") == null
                && sheetRoot.findViewById(R.id.ci_input_FL) != null);

        // logged out, writing opens the login screen
        sheetRoot.findViewById(R.id.ci_input_FL).performClick();
        assertEquals("com.ralrobex.base_mob.login.activity.LoginActivity", Pages.next().getComponent().getClassName());

        login();
        sheetRoot.findViewById(R.id.ci_input_FL).performClick();
        Pages.idle();
        Dialog commit = ShadowDialog.getLatestDialog();
        assertTrue(commit.isShowing());
        EditText input = commit.findViewById(R.id.cd_et_input);
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 950; i++) {
            tooLong.append('a');
        }
        input.setText(tooLong);
        assertEquals(900, input.getText().length());

        assertFalse(SpUtils.getUserToken().isEmpty());
    }
}
