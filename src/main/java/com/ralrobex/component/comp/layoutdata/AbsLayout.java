/*
 * Common base of pages, groups and sections. It holds an id that reads as an empty string when
 * unset, the section count saved before an append, and access to the layout presenter.
 */
package com.ralrobex.component.comp.layoutdata;

import android.text.TextUtils;

public abstract class AbsLayout {
    private String id;
    private int oldSectionsSize = 0;

    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public abstract ILayoutPresenter getLayoutPresenter();

    public int getOldSectionsSize() {
        return oldSectionsSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOldSectionsSize(int oldSectionsSize) {
        this.oldSectionsSize = oldSectionsSize;
    }

}
