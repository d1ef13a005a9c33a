// Stand-in for Fabric (io.fabric.sdk.android, not served here): crash reporting is a service, so
// with() only logs that the kits were handed over.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "Crash reporting stand-in, kits: " + Arrays.toString(kits));
    }
}
