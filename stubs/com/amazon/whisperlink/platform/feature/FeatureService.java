// Stand-in for the WhisperLink SDK's feature switches
// (com.amazon.whisperlink.platform.feature.FeatureService).
package com.amazon.whisperlink.platform.feature;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FeatureService {
    private final Set<String> enabled = new CopyOnWriteArraySet<>();

    public boolean isEnabled(String featureName) {
        return enabled.contains(featureName);
    }

    public void setEnabled(String featureName, boolean on) {
        if (on) {
            enabled.add(featureName);
        } else {
            enabled.remove(featureName);
        }
    }
}
