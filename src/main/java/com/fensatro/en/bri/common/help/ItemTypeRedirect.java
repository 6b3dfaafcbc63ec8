/*
 * Contract for deciding whether an item type is remapped, and to what.
 */
package com.fensatro.en.bri.common.help;

public interface ItemTypeRedirect {
    boolean needRedirect(int typeName);

    int redirectItemType(int originTypeName);
}
