// Stand-in for the Crashlytics kit (not served by any registry): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
