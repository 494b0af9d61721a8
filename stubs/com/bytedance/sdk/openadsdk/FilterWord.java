/*
 * Stand-in for the Pangolin ad SDK, an ad service that no registry serves here. A reason a person
 * can give for disliking an ad.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Only a name here; the real FilterWord also has an id.
 */
public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
