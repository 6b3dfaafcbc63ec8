/*
 * Resolves the MAIN/LAUNCHER activity in the app's own package as Android does, builds it through
 * setup with that intent, and checks that it has a window and has not been destroyed.
 */
package com.fensatro.en.host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's launcher activity, found through the manifest as Android finds it, comes up. */
@RunWith(ProgramRunner.class)
public class LauncherTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherActivityComesUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // setPackage limits the query to this app's manifest filters.
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        assertFalse("no launcher in the manifest", launchers.isEmpty());
        // Loads the first match's class by name; the unchecked cast assumes the manifest names an
        // Activity.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
        assertFalse(activity.isDestroyed());
    }
}
