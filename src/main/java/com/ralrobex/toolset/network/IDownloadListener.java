/*
 * Declares callbacks for a download's start, failure, integer progress and completion.
 */
package com.ralrobex.toolset.network;

public interface IDownloadListener {

    void onStart();

    void onFailure();

    void onProgress(int progress);

    void onDone();
}
