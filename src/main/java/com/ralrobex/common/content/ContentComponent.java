/*
 * Registers ContentServiceImpl as the implementation of IContentService with the scheduler
 * framework, so callers can look it up by interface.
 */
package com.ralrobex.common.content;

import com.ralrobex.common.content.model.api.service.IContentService;
import com.ralrobex.common.content.model.impl.service.ContentServiceImpl;
import com.calnolor.wheat.ability.scheduler.BaseComponent;

public class ContentComponent extends BaseComponent {

    @Override
    public void registerServices() {
        registerService(IContentService.class, ContentServiceImpl.class);
    }

}
