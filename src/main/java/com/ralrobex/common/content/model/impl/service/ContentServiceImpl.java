/*
 * Creates one ContentModelImpl together with the service object, and every getContentModel call
 * returns that same instance.
 */
package com.ralrobex.common.content.model.impl.service;

import com.ralrobex.common.content.model.api.IContentModel;
import com.ralrobex.common.content.model.api.service.IContentService;
import com.ralrobex.common.content.model.impl.ContentModelImpl;

public class ContentServiceImpl implements IContentService {

    private final IContentModel contentModel = new ContentModelImpl();

    @Override
    public IContentModel getContentModel() {
        return contentModel;
    }
}
