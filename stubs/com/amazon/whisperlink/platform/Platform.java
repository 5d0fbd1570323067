// Stand-in for the WhisperLink SDK's platform (com.amazon.whisperlink.platform.Platform): the
// features it offers, none until one is installed.
package com.amazon.whisperlink.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Platform {
    private static final Platform INSTANCE = new Platform();
    private final Map<Class<?>, Object> features = new ConcurrentHashMap<>();

    public static Platform getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getFeature(Class<T> type) {
        return (T) features.get(type);
    }

    public <T> void setFeature(Class<T> type, T feature) {
        if (feature == null) {
            features.remove(type);
        } else {
            features.put(type, feature);
        }
    }
}
