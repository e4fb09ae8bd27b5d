// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk; an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class DislikeInfo {
    public List<FilterWord> getFilterWords() {
        // A fixed one-word list, unlike the SDK's per-ad reasons.
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("1", "Not interested"));
        return words;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return new PersonalizationPrompt();
    }
}
