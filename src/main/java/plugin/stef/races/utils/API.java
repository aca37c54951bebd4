/*
 * Gives other code a thin facade over race data. Each method forwards to a RaceStorage built from
 * the same plugin instance, so reads and writes go through the shared player config.
 */
package plugin.stef.races.utils;

import org.bukkit.entity.Player;

import plugin.stef.races.Main;
import plugin.stef.races.storage.RaceStorage;

public class API {

    private Main plugin;

    public API(Main plugin) {
        this.plugin = plugin;
        // Created here so the storage receives the plugin instance instead of null
        this.raceStorage = new RaceStorage(plugin);
    }

    private RaceStorage raceStorage;

    public String getRace(Player player){return raceStorage.getRace(player);}

    public void setRace(Player player, String race){
        // Unknown race names are dropped by RaceStorage.setRace without any signal to the caller.
        raceStorage.setRace(player, race);}

    public void removeRace(Player player){
        raceStorage.removeRace(player);}

    public void addRaceEffects(Player player){
        raceStorage.addEffects(player);
    }

    public int getRaceChange(Player player){
        return raceStorage.getRaceChange(player);}

    public void setRaceChange(Player player, int amount){
        raceStorage.setRaceChange(player, amount);}

    public void removeRaceChange(Player player){
        // Lowers the count by one with no floor, so it can go negative.
        raceStorage.removeRaceChange(player);}

    public void addRaceChange(Player player){
        raceStorage.addRaceChange(player);}



}
