/*
 * Answers PlaceholderAPI requests under the "rpgraces" prefix with the requesting player's stored
 * race or race-change count, both read through the plugin's RaceStorage.
 */
package plugin.stef.races.placeholders;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

import plugin.stef.races.Main;

public class RacePlaceholder extends EZPlaceholderHook {

    private Main plugin;

    public RacePlaceholder(Main plugin) {
        super(plugin, "rpgraces");
        this.plugin = plugin;
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {

        // A request without a player yields null, as does any identifier other than the two below.
        if(player == null) return null;

        if(identifier.equals("player_race")) return plugin.getRaceStorage().getRace(player);
        // A player with no stored count shows "0", because getRaceChange falls back to getInt's
        // default.
        if(identifier.equals("player_race_change")) return String.valueOf(plugin.getRaceStorage().getRaceChange(player));

        return null;
    }
}
