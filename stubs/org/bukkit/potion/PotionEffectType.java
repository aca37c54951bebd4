/* Stand-in for Bukkit's PotionEffectType: the effect types that races.yml names, one instance a name. */
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    static {
        // Only these five names resolve; Bukkit knows every vanilla effect type.
        for (String name : new String[] {"SPEED", "NIGHT_VISION", "REGENERATION", "FAST_DIGGING", "DAMAGE_RESISTANCE"}) {
            BY_NAME.put(name, new PotionEffectType(name));
        }
    }

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase());
    }
}
