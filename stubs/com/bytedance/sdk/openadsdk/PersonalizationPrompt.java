// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk; an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    public String getName() {
        return "Why this ad";
    }
}
