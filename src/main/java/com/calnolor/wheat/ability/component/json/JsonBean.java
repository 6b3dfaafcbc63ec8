/*
 * Cloneable base whose protected clone is Object's shallow field copy.
 */
package com.calnolor.wheat.ability.component.json;

import androidx.annotation.NonNull;

public class JsonBean implements Cloneable {

    @Override
    @NonNull
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
