package com.ralrobex.common.permissions;

/**
 * Type 0 comes from a tap. Type 1 comes from a mostly vertical downward drag of more than 50 px.
 */
public interface OnActionClickListener {

  /**
   * type 0:点击，1：拖动隐藏
   *
   * @param type
   */
  void onClick(int type);

}
