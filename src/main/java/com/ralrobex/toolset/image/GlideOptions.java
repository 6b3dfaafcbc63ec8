package com.ralrobex.toolset.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options for GlideApp loads.
 */
public final class GlideOptions extends RequestOptions {
}
