/*
 * Keeps an integer rank for each ad type and source pair, keyed as "adType|source" in one map on
 * the shared instance. initPriority fills default ranks from MediationCenter's lists,
 * setFirstPriority raises one source above the rest, and getPriority reads a rank, giving 0 for a
 * pair never set.
 */
package com.dallalia.mobile.adsdk;

import java.util.HashMap;
import java.util.List;

/**
 * One priority per ad type and source; the higher one wins when several sources have loaded.
 */
public class AdPriorityManager {
    private static final AdPriorityManager instance = new AdPriorityManager();

    private final HashMap<String, Integer> priorities = new HashMap<>();

    public static AdPriorityManager getInstance() {
        return instance;
    }

    /**
     * By default the sources rank in the order MediationCenter lists them, the first highest.
     */
    public void initPriority() {
        List<String> sources = MediationCenter.getInstance().getAdSources();
        for (String adType : MediationCenter.getInstance().getAdTypes()) {
            for (int i = 0; i < sources.size(); i++) {
                // Ranks count down from the list size, so sources [a, b, c] get 3, 2 and 1; a
                // later call overwrites earlier ranks, raised ones included.
                priorities.put(adType + "|" + sources.get(i), sources.size() - i);
            }
        }
    }

    public int getPriority(String adType, String source) {
        Integer priority = priorities.get(adType + "|" + source);
        return priority == null ? 0 : priority;
    }

    /**
     * Ranks the source above every source of that ad type.
     */
    public void setFirstPriority(String adType, String source) {
        int max = 0;
        for (String other : MediationCenter.getInstance().getAdSources()) {
            if (!other.equals(source)) {
                max = Math.max(max, getPriority(adType, other));
            }
        }
        // The rank is never lowered: with others at 1 and 3 the source gets 4, but a source
        // already at 9 stays at 9.
        priorities.put(adType + "|" + source, Math.max(max + 1, getPriority(adType, source)));
    }
}
