/*
 * Declares one method that reports an entity's item type as an int.
 */
package com.fensatro.en.common.provider.entity;

public interface BaseEntity {
    int getItemType();
}
