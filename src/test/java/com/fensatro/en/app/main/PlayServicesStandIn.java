package com.fensatro.en.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stands in for Google Play services on the test device: the packages com.google.android.gms and
 * com.android.vending (signed with the Google certificate that play-services-basement accepts) and the
 * advertising-id service (action com.google.android.gms.ads.identifier.service.START, AIDL
 * IAdvertisingIdService) that play-services-ads-identifier's AdvertisingIdClient binds and asks.
 */
final class PlayServicesStandIn extends Binder {
    private static final String GMS = "com.google.android.gms";
    private final String id;
    private final boolean limitAdTracking;

    private PlayServicesStandIn(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        reply.writeNoException();
        if (code == 1) { // getId()
            reply.writeString(id);
        } else if (code == 2) { // isLimitAdTrackingEnabled(boolean)
            reply.writeInt(limitAdTracking ? 1 : 0);
        } else { // 6: isAdIdFakeForDebugLogging()
            reply.writeInt(0);
        }
        return true;
    }

    /** Installs Play services with this advertising id on the app's device. */
    static void install(Application app, String id, boolean limitAdTracking) throws Exception {
        // the version tag play-services-basement's manifest puts into the app's (this build merges no library manifests)
        ApplicationInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        own.metaData = own.metaData == null ? new Bundle() : own.metaData;
        own.metaData.putInt("com.google.android.gms.version", GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // the first of the library's own list of Google certificates (GoogleSignatureVerifier checks against it)
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
        for (String name : new String[] {GMS, "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            p.signatures = new Signature[] {google};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(GMS),
                new ComponentName(GMS, "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
                new PlayServicesStandIn(id, limitAdTracking));
    }
}
