// Stand-in for play-services-tapandpay (not served here): only the members this app calls. The Tap-and-Pay
// API entry point, as on a device without the Tap-and-Pay service: it offers no wallet and no tokens.
package com.google.android.gms.tapandpay;

public interface TapAndPay {
    /** The API instance the app registers; the stand-in's has no service behind it. */
    TapAndPay TapAndPay = new TapAndPay() {
        @Override
        public String toString() {
            return "TapAndPay (no Tap-and-Pay service on this device)";
        }
    };
}
