/* Stand-in for Google Mobile Ads' AdRequest (stubs/, see README): the ad service is not rebuilt and serves no ad. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** A load finds no ad: the ad's listener, as set by then, hears so on the main thread. */
    static void noFill(final Supplier<AdListener> adListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener.get() != null) {
                    adListener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
