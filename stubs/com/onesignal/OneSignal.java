/*
 * Stand-in for the OneSignal push-notification SDK, which is not rebuilt here: sendTag() only logs
 * the tag and sends nothing.
 */
package com.onesignal;

import android.util.Log;

public class OneSignal {

    public static void sendTag(String key, String value) {
        Log.i("OneSignal", "sendTag " + key + "=" + value);
    }
}
