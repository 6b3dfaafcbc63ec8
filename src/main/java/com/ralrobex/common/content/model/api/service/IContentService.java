/*
 * Service interface through which callers obtain the content model.
 */
package com.ralrobex.common.content.model.api.service;

import com.ralrobex.common.content.model.api.IContentModel;
import com.calnolor.wheat.ability.scheduler.IService;

public interface IContentService extends IService {

    IContentModel getContentModel();

}
