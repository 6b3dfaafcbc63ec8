/*
 * Turns web resource failures, reported through the UC web view types, into agent error records
 * and per-URL status entries in WebViewErrorQueue. reportErrorUp23 handles load errors: it maps
 * the raw error code, records the URL status and queues a WebViewError. reportHttpErrorUp23
 * handles HTTP error responses, copying request and response details into a WebViewHttpError
 * marked as coming from Nebula. Both use reportUrlError to write the URL status, and both catch
 * their own failures and only log them.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.WebViewErrorQueue;
import com.networkbench.agent.impl.util.ErrorRuleMatcher;
import com.networkbench.agent.impl.util.AgentSettings;
import com.networkbench.agent.impl.webview.WebViewErrorHandler;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebErrorReporter {
    private static AgentLog agentLogger = AgentLogManager.getAgentLog();

    public static final boolean ENABLED = false;

    @TargetApi(Build.VERSION_CODES.M)
    public static void reportErrorUp23(WebResourceRequest apWebResourceRequest, WebResourceError webResourceError, String lastPageUrl) {
        try {
            AgentSettings.log.debug("nebula processErrorUp23 : " + lastPageUrl);
            int errorCode = webResourceError.getErrorCode();
            // A null description throws here, which is caught below, and nothing is recorded or
            // queued.
            String errorDes = webResourceError.getDescription().toString();
            String method = apWebResourceRequest.getMethod();
            Map requestHeaders = apWebResourceRequest.getRequestHeaders();
            String url = apWebResourceRequest.getUrl().toString();
            apWebResourceRequest.hasGesture();
            boolean isForMainFrame = apWebResourceRequest.isForMainFrame();

            AgentLog mAgentLog = AgentSettings.log;

            com.networkbench.agent.impl.webview.WebViewError webviewError = new com.networkbench.agent.impl.webview.WebViewError(url);
            webviewError.isForMainFrame = isForMainFrame;
            // mapErrorCode is applied twice, once for the record and once for the URL status, so
            // both carry the same mapped code.
            webviewError.setErrorCode(WebViewErrorHandler.mapErrorCode(errorCode));
            webviewError.setDescription(errorDes);
            webviewError.setRequestHeaders(requestHeaders);
            webviewError.setMethod(method);
            mAgentLog.debug("nebula url:" + url + ", method:" + method + ", isForMainFrame:" + isForMainFrame);

            // The URL status is written before the main-frame override below and before the record
            // is queued.
            reportUrlError(url, WebViewErrorHandler.mapErrorCode(errorCode));

            // Example: when lastPageUrl equals the failing URL, a request reporting isForMainFrame
            // false is still queued as a main-frame error. A null lastPageUrl never triggers this
            // override.
            if (lastPageUrl != null && lastPageUrl.equals(url)) {
                webviewError.isForMainFrame = true;
            }
            WebViewErrorQueue.putError(webviewError);
            return;
        } catch (Exception e) {
            AgentSettings.log.error("nebula processErrorUp23 error:" + e.getMessage());
        }
    }

    // Reports the url's status, using 200 when a configured ignore rule matches
    private static void reportUrlError(String url, int errorCodeUrl) {
        // A null or empty URL skips the rule check, but its status is still written with the code
        // unchanged. Example: a 404 whose URL matches an ignore rule in the harvest configuration
        // is stored as 200, while with no agent or no configuration the 404 is kept.
        if (!TextUtils.isEmpty(url)) {
            NBSAndroidAgentImpl agentImpl = NBSAgent.getImpl();
            HarvestConfiguration harvestConfiguration = (agentImpl != null) ? agentImpl.getHarvestConfiguration() : null;
            if (harvestConfiguration != null && ErrorRuleMatcher.isIgnored(url, errorCodeUrl, harvestConfiguration.getIgnoreErrRules())) {
                errorCodeUrl = 200;
            }
        }
        WebViewErrorQueue.putUrlStatus(url, errorCodeUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void reportHttpErrorUp23(WebResourceRequest apWebResourceRequest, WebResourceResponse apWebResourceResponse, String lastPageUrl) {
        try {
            String method = apWebResourceRequest.getMethod();
            Map requestHeaders = apWebResourceRequest.getRequestHeaders();
            String url = apWebResourceRequest.getUrl().toString();
            boolean hasGesture = apWebResourceRequest.hasGesture();
            boolean isForMainFrame = apWebResourceRequest.isForMainFrame();

            // Opposite of the override in reportErrorUp23: a response for lastPageUrl that the
            // request marks as not main frame is dropped entirely, with no status and no record.
            // The same URL with isForMainFrame true continues and is recorded.
            if (lastPageUrl != null && lastPageUrl.equals(url) && !isForMainFrame) {
                agentLogger.debug("nebula filter main page: isForMainFrame: " + isForMainFrame + ",url:" + url);
                return;
            }
            agentLogger.debug("nebula processHttpErrorUp23 method:" + method + ",url:" + url);

            // Response fields are read only after the filter above, so dropped responses are never
            // touched.
            InputStream data = apWebResourceResponse.getData();
            String encoding = apWebResourceResponse.getEncoding();
            String mimeType = apWebResourceResponse.getMimeType();
            String reasonPhrase = apWebResourceResponse.getReasonPhrase();
            Map responseHeaders = apWebResourceResponse.getResponseHeaders();
            int statusCode = apWebResourceResponse.getStatusCode();
            com.networkbench.agent.impl.webview.WebViewHttpError wvHttpError = new com.networkbench.agent.impl.webview.WebViewHttpError(url);
            wvHttpError.setMethod(method);
            wvHttpError.setRequestHeaders(requestHeaders);
            wvHttpError.setHasGesture(hasGesture);
            wvHttpError.isForMainFrame = isForMainFrame;
            wvHttpError.fromNebula = true;

            wvHttpError.setData(data);
            wvHttpError.setEncoding(encoding);
            wvHttpError.setMimeType(mimeType);
            wvHttpError.setReasonPhrase(reasonPhrase);
            wvHttpError.setResponseHeaders(responseHeaders);
            wvHttpError.setStatusCode(statusCode);

            AgentSettings.log.error("nebula TaskQueue.webviewHttpError.put :url =  " + url + "====>code = " + statusCode + ", isForMainFrame:" + isForMainFrame);
            // The status is written before the record is queued, so if putHttpError throws, the
            // status stays recorded.
            reportUrlError(url, statusCode);
            WebViewErrorQueue.putHttpError(wvHttpError);

        } catch (Throwable t) {
            AgentSettings.log.error("nebula processHttpErrorUp23 error:" + t.getMessage());
        }
    }


}
