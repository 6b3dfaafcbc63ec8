/*
 * Source-only annotation whose constants 0 to 4 equal Android's NotificationManager importance
 * levels, from none to high.
 */
package com.ralrobex.lib_getui.old.gtpush;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImportanceType {
  int IMPORTANCE_NONE = 0;
  int IMPORTANCE_MIN = 1;
  int IMPORTANCE_LOW = 2;
  int IMPORTANCE_DEFAULT = 3;
  int IMPORTANCE_HIGH = 4;
}
