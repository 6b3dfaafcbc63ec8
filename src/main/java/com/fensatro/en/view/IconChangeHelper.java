/*
 * Switches which of two components in a package is enabled, which is how the app's launcher entry
 * can be changed. A Builder collects a context, a package name, an old and a new component name.
 * resetIcon or isResetIcon then picks which of the two becomes active and which is disabled, and
 * build copies that pair into the helper. setNow enables the active component and disables the
 * other one, both with DONT_KILL_APP. A private helper also builds and sends an install-shortcut
 * broadcast to the launcher.
 */
package com.fensatro.en.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IconChangeHelper {
            String disableNames;
            String activeName;
            boolean showNew;
            boolean isAlarm;
            String packageName;

            boolean needChange;
    private Context context;

    /**
     * Copies the builder's fields once, so later calls on the same Builder do not change a helper
     * that has already been built.
     */
    public IconChangeHelper(Builder builder) {
        this.disableNames = builder.disableNames;
        this.context = builder.context;
        this.activeName = builder.activeName;
        this.packageName = builder.packageName;
        this.showNew = builder.showNew;
        this.needChange = builder.needChange;
        this.isAlarm = builder.isAlarm;
    }

    /**
     * 启用 activeName 组件并禁用 disableNames 组件
     */
    public void setNow() {
        // A null context skips both changes silently.
        if (context != null){
            PackageManager pm = context.getPackageManager();
            // The active component is enabled before the other is disabled, so at no point are
            // both of them disabled.
            pm.setComponentEnabledSetting(
                    new ComponentName(packageName, activeName),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            PackageManager pm1 = context.getPackageManager();
            // Only the disabling step sits inside the try. A failure while enabling still
            // propagates to the caller, but a failure here is only logged.
            try {
                pm1.setComponentEnabledSetting(
                        new ComponentName(packageName, disableNames),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                Intent intent = new Intent();


                intent.setClassName(context.getPackageName(), activeName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void createIconInDestroy(String shortcutname, Intent intent, Context context, int icon) {
                  Intent wintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");// 创建快捷方式的Intent的动作
                  wintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutname);// 快捷方式的名称
                  // 判断是否已存在的Key，另外第一个参数决定该快捷方式是否能重复创建
                  wintent.putExtra("duplicate", false);

                  // The icon id is resolved against the given context's own package.
                  Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                          context, icon);
                  wintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                  // The target intent is turned into a launcher MAIN intent before it is embedded
                  // as the shortcut's action.
                  intent.setAction(Intent.ACTION_MAIN);
                  intent.addCategory(Intent.CATEGORY_LAUNCHER);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  wintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                  // The launcher receives the broadcast and creates the shortcut.
                  context.sendBroadcast(wintent);


  }

    /**
     * Its fields are package-private, and the helper's constructor reads them directly.
     */
    public static class Builder {
        /**
         * 禁用的图标
         */
        String disableNames;

        /**
         * 启用的图标
         */
        String activeName;

        String packageName;

        /**
         * 新的图标
         */
        boolean showNew;

        boolean needChange;

        String newNames;

        String oldNames;

        boolean isAlarm;


        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads oldNames and newNames at the moment it is called, so both must be set first. For
         * example, with old "A" and new "B", "A" becomes active and "B" is disabled.
         */
        public Builder resetIcon() {
            this.needChange = true;
            this.showNew = false;
            this.activeName = this.oldNames;
            this.disableNames = this.newNames;
            return this;
        }

        /**
         * Unlike resetIcon, this sets only the pair and leaves needChange and showNew untouched.
         * Passing false makes newNames active and disables oldNames.
         */
        public Builder isResetIcon(boolean isReset) {
            if (isReset) {
                this.activeName = this.oldNames;
                this.disableNames = this.newNames;
            } else {
                this.activeName = this.newNames;
                this.disableNames = this.oldNames;
            }
            return this;
        }

        public Builder oldNames(String oldNames) {
            this.oldNames = oldNames;
            return this;
        }


        public Builder newNames(String newNames) {
            this.newNames = newNames;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder isAlarm(boolean isAlarm) {
            this.isAlarm = isAlarm;
            return this;
        }

        public IconChangeHelper build() {
            return new IconChangeHelper(this);
        }
    }
}
