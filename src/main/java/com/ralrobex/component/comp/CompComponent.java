package com.ralrobex.component.comp;

import com.calnolor.wheat.ability.scheduler.BaseComponent;

public class CompComponent extends BaseComponent {

    @Override
    public void registerServices() {
        // Binds ICompService to CompServiceImpl for WComponent.getService lookups.
        registerService(ICompService.class, CompServiceImpl.class);
    }

}
