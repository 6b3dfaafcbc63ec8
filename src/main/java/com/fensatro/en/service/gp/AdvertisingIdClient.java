package com.fensatro.en.service.gp;

import android.content.Context;

import io.reactivex.Flowable;

/**
 * The device's advertising id from Google Play services, read off the main thread when the
 * returned Flowable is subscribed; it fails when Play services cannot answer.
 */
public class AdvertisingIdClient {

    public static Flowable<com.google.android.gms.ads.identifier.AdvertisingIdClient.Info> getAdvertisingId(Context context) {
        return Flowable.fromCallable(() ->
                com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()));
    }
}
