/*
 * Stand-in for PlaceholderAPI's EZPlaceholderHook, with PlaceholderAPI's own part: hook() registers
 * the hook under its identifier, and setPlaceholders fills each %identifier_param% in a text from it.
 */
package me.clip.placeholderapi.external;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class EZPlaceholderHook {
    private static final Map<String, EZPlaceholderHook> HOOKS = new HashMap<>();
    private final String identifier;

    public EZPlaceholderHook(Plugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public boolean hook() {
        HOOKS.put(identifier, this);
        return true;
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);

    /** A placeholder with no hook, or that its hook answers with null, stays as it is. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = Pattern.compile("%([^_%]+)_([^%]+)%").matcher(text);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            EZPlaceholderHook hook = HOOKS.get(matcher.group(1));
            String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(filled, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(filled).toString();
    }
}
