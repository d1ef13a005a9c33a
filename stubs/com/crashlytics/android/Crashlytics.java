// Stand-in for Crashlytics (com.crashlytics.sdk.android, not served here): the kit handed to
// the Fabric stand-in.
package com.crashlytics.android;

public class Crashlytics {
}
