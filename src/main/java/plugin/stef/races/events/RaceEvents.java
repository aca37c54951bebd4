package plugin.stef.races.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

import plugin.stef.races.Main;

/**
 * Gives a player's race back: its effects and commands on join, its effects again after a respawn.
 */
public class RaceEvents implements Listener {
    private Main plugin;

    public RaceEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        plugin.getRaceStorage().addEffects(event.getPlayer());
        plugin.getRaceStorage().runCommands(event.getPlayer());
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // The server drops effects given during the respawn event, so they are given one tick later.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> plugin.getRaceStorage().addEffects(player), 1L);
    }
}
