/*
 * Callback contract reporting the start, resulting file or error message of a compression.
 */
package com.ralrobex.toolset.image;

import java.io.File;

public interface ILuBanZipListener {
    void onStart();

    void onSuccess(File file);

    void onError(String e);
}
