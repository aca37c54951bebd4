/*
 * Keeps each player's race and race-change count in the player config under "Players.<uuid>", and
 * saves the file after every write. Race names are checked against the plugin's race list before
 * they are stored. runCommands and addEffects look up the player's stored race and read that
 * race's "commands" and "effects" lists from the race config.
 */
package plugin.stef.races.storage;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import plugin.stef.races.Main;

public class RaceStorage {

    private Main plugin;

    public RaceStorage(Main plugin) {
        this.plugin = plugin;
    }

    public void setRace(Player player, String race){

        // Unknown race names are ignored without notice, so nothing is written or saved.
        if(!plugin.getRaces().contains(race)) return;

        config().set("Players." + player.getUniqueId() + ".race", race);
        plugin.getPlayerConfig().save();

    }

    public void removeRace(Player player){

        // Setting the path to null deletes the entry, so getRace then returns null and the command
        // and effect methods do nothing.
        config().set("Players." + player.getUniqueId() + ".race", null);
        plugin.getPlayerConfig().save();

    }

    public String getRace(Player player){

        return config().getString("Players." + player.getUniqueId() + ".race");
    }

    private FileConfiguration config() {
        return plugin.getPlayerConfig().getConfig();
    }

    public void setRaceChange(Player player, int amount){

        config().set("Players." + player.getUniqueId() + ".change", amount);
        plugin.getPlayerConfig().save();

    }

    public void removeRaceChange(Player player){

        // Reads, decrements and writes back with no lower bound, so a count of 0 becomes -1.
        config().set("Players." + player.getUniqueId() + ".change", getRaceChange(player)-1);
        plugin.getPlayerConfig().save();

    }

    public void addRaceChange(Player player){

        config().set("Players." + player.getUniqueId() + ".change", getRaceChange(player)+1);
        plugin.getPlayerConfig().save();

    }

    public int getRaceChange(Player player){

        // A missing entry reads as 0.
        return config().getInt("Players." + player.getUniqueId() + ".change");

    }


    public void runCommands(Player player){

        String race = getRace(player);

        // A player with no race runs no commands; addEffects returns early in the same way.
        if(race == null) return;

        List<String> raceCommands = plugin.getRaceConfig().getConfig().getStringList("Races." + race + ".commands");

        for(String command : raceCommands){
            // Each command runs as the player, so it is subject to that player's own permissions.
            player.performCommand(command);
        }

    }

    public void addEffects(Player player){

        String race = getRace(player);

        if(race == null) return;

        // Every active effect is cleared first, including ones the race did not grant, so repeated
        // calls do not stack effects.
        for(PotionEffect potionEffect : player.getActivePotionEffects()) player.removePotionEffect(potionEffect.getType());

        List<String> raceEffects = plugin.getRaceConfig().getConfig().getStringList("Races." + race + ".effects");

        for(String effect : raceEffects){
            // Each entry has the form "NAME:level". For example, "SPEED:2" gives the type SPEED
            // and amplifier 1, because amplifiers count from 0 for level one.
            String[] array = effect.split(":");

            String effectName = array[0];
            int amplifier = Integer.parseInt(array[1]);

            PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);

            player.addPotionEffect(new PotionEffect(potionEffectType, 999999999, amplifier-1));
        }

    }


}
