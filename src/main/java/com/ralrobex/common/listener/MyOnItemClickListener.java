/*
 * Click callback for list items; the clicked item arrives untyped as Object.
 */
package com.ralrobex.common.listener;

/**
 * 列表点击事件
 */
public interface MyOnItemClickListener {

    void  onItemClick(Object o);
}
