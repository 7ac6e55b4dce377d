// Stand-in for the Tealium SDK (not served here): only the members this app calls. An instance keeps in memory
// what it is sent (tracked views and events, its data sources and remote commands); nothing leaves the device.
package com.tealium.library;

import android.app.Application;

import com.tealium.remotecommands.RemoteCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Tealium {
    private static final Map<String, Tealium> INSTANCES = new ConcurrentHashMap<>();

    private final String name;
    private final Config config;
    private final DataSources dataSources = new DataSources();
    private final Map<String, RemoteCommand> remoteCommands = new LinkedHashMap<>();
    private final List<Tracked> tracked = new ArrayList<>();

    private Tealium(String name, Config config) {
        this.name = name;
        this.config = config;
        dataSources.volatileDataSources.put("tealium_library_name", "android");
        dataSources.volatileDataSources.put("tealium_library_version", "stand-in");
    }

    public static Tealium createInstance(String name, Config config) {
        Tealium instance = new Tealium(name, config);
        INSTANCES.put(name, instance);
        return instance;
    }

    /** The instance created under [name], or null. */
    public static Tealium getInstance(String name) {
        return INSTANCES.get(name);
    }

    public String getName() {
        return name;
    }

    public Config getConfig() {
        return config;
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    public void addRemoteCommand(RemoteCommand command) {
        synchronized (remoteCommands) {
            remoteCommands.put(command.getCommandName(), command);
        }
    }

    public RemoteCommand getRemoteCommand(String name) {
        synchronized (remoteCommands) {
            return remoteCommands.get(name);
        }
    }

    public void trackView(String viewName, Map<String, ?> data) {
        record("view", viewName, data);
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        record("event", eventName, data);
    }

    /** What this instance was sent, oldest first. */
    public List<Tracked> getTracked() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    private void record(String type, String title, Map<String, ?> data) {
        Map<String, Object> copy = new LinkedHashMap<>(dataSources.volatileDataSources);
        if (data != null) copy.putAll(data);
        synchronized (tracked) {
            tracked.add(new Tracked(type, title, Collections.unmodifiableMap(copy)));
        }
    }

    /** A tracked call: "view" or "event", its title and its data (the data sources merged with what was sent). */
    public static final class Tracked {
        public final String type;
        public final String title;
        public final Map<String, Object> data;

        Tracked(String type, String title, Map<String, Object> data) {
            this.type = type;
            this.title = title;
            this.data = data;
        }
    }

    public static final class DataSources {
        private final Map<String, Object> volatileDataSources = new ConcurrentHashMap<>();
        private final String visitorId = UUID.randomUUID().toString().replace("-", "");

        public Map<String, Object> getVolatileDataSources() {
            return volatileDataSources;
        }

        public String getVisitorId() {
            return visitorId;
        }
    }

    public static final class Config {
        private final Application application;
        private final String accountName;
        private final String profileName;
        private final String environmentName;
        private String forceOverrideLogLevel;
        private boolean remoteCommandEnabled;

        private Config(Application application, String accountName, String profileName, String environmentName) {
            this.application = application;
            this.accountName = accountName;
            this.profileName = profileName;
            this.environmentName = environmentName;
        }

        public static Config create(Application application, String accountName, String profileName, String environmentName) {
            return new Config(application, accountName, profileName, environmentName);
        }

        public Application getApplication() {
            return application;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getProfileName() {
            return profileName;
        }

        public String getEnvironmentName() {
            return environmentName;
        }

        public String getForceOverrideLogLevel() {
            return forceOverrideLogLevel;
        }

        public void setForceOverrideLogLevel(String level) {
            forceOverrideLogLevel = level;
        }

        public boolean isRemoteCommandEnabled() {
            return remoteCommandEnabled;
        }

        public void setRemoteCommandEnabled(boolean enabled) {
            remoteCommandEnabled = enabled;
        }
    }
}
