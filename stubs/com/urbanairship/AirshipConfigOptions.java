// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. The options
// takeOff is given; fields whose public names the callers don't show keep the callers' names (p, x).
package com.urbanairship;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AirshipConfigOptions {
    public final String appKey;
    public final String appSecret;
    public final int notificationIcon;
    public final List<String> urlAllowList;
    public final int enabledFeatures;
    public final Uri appStoreUri;
    public final boolean p;
    public final boolean x;

    private AirshipConfigOptions(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        notificationIcon = builder.notificationIcon;
        urlAllowList = Collections.unmodifiableList(new ArrayList<>(builder.urlAllowList));
        enabledFeatures = builder.enabledFeatures;
        appStoreUri = builder.appStoreUri;
        p = builder.p;
        x = builder.x;
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private int notificationIcon;
        private final List<String> urlAllowList = new ArrayList<>();
        private int enabledFeatures = PrivacyManager.FEATURE_ALL;
        private Uri appStoreUri;
        /** Flags set by the app under these names; the stand-in keeps them without acting on them. */
        public boolean p;
        public boolean x;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setUrlAllowList(String[] urlAllowList) {
            this.urlAllowList.clear();
            if (urlAllowList != null) {
                this.urlAllowList.addAll(Arrays.asList(urlAllowList));
            }
            return this;
        }

        public Builder setEnabledFeatures(int enabledFeatures) {
            this.enabledFeatures = enabledFeatures;
            return this;
        }

        public Builder setAppStoreUri(Uri appStoreUri) {
            this.appStoreUri = appStoreUri;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
