/*
 * Bootstraps the plugin: loads the message, race and player configuration files, fills the shared
 * list of race names from the race file, registers the two menu listeners, the race event listener
 * and the /race command, and hooks placeholders when PlaceholderAPI is enabled. The race names and
 * the picks waiting for confirmation live in static collections, so every holder of this plugin
 * sees the same data. The configs must be set up before registerRaces reads the race file, and the
 * race storage object is created last.
 */
package plugin.stef.races;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import plugin.stef.races.commands.RaceCommand;
import plugin.stef.races.configs.MessageConfig;
import plugin.stef.races.configs.PlayerConfig;
import plugin.stef.races.configs.RaceConfig;
import plugin.stef.races.events.RaceEvents;
import plugin.stef.races.menu.ConfirmMenu;
import plugin.stef.races.menu.RaceMenu;
import plugin.stef.races.placeholders.RacePlaceholder;
import plugin.stef.races.storage.RaceStorage;
import plugin.stef.races.utils.MessageUtil;

public class Main extends JavaPlugin {

    private static MessageConfig messageConfig;
    private static RaceConfig raceConfig;
    private static PlayerConfig playerConfig;

    /**
     * Top-level keys under Races in the race file; getRaces hands out this same list, so any
     * change a caller makes is seen everywhere.
     */
    private static ArrayList<String> races = new ArrayList<>();
    /**
     * Player name to the race picked in the race menu, kept until the confirm menu accepts or
     * denies it.
     */
    private static Map<String, String> pendingRaces = new HashMap<>();
    private RaceStorage raceStorage;

    @Override
    public void onEnable() {
        registerConfigs();
        registerRaces();
        // These instances have no player; they only receive click events and tell their menus
        // apart by inventory title.
        registerListeners(new RaceMenu(this, null),
                new ConfirmMenu(this, null),
                new RaceEvents(this));
        registerCommands();
        registerPlaceholders();

        // Until this assignment runs, getRaceStorage returns null.
        raceStorage = new RaceStorage(this);
    }

    private void registerCommands() {
        getCommand("race").setExecutor(new RaceCommand(this));
    }

    private void registerListeners(Listener... listeners) {
        Arrays.stream(listeners).forEach(listener -> getServer().getPluginManager().registerEvents(listener, this));
    }

    private void registerRaces() {
        // Clearing both collections first keeps a second enable from stacking duplicate names or
        // stale picks.
        races.clear();
        pendingRaces.clear();

        ConfigurationSection cfg = raceConfig.getConfig().getConfigurationSection("Races");

        // Without a Races section the list stays empty.
        if (cfg == null) {
            return;
        }
        races.addAll(cfg.getKeys(false));
    }

    private void registerPlaceholders() {
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new RacePlaceholder(this).hook();
        }
    }

    private void registerConfigs() {
        saveDefaultConfig();
        messageConfig = new MessageConfig(this);
        messageConfig.setup();
        raceConfig = new RaceConfig(this);
        raceConfig.setup();
        playerConfig = new PlayerConfig(this);
        playerConfig.setup();

        MessageUtil.setFile(messageConfig.getConfig());

        // Every message default is added before copyDefaults and save, so entries missing from the
        // file are written out with their built-in text.
        for (MessageUtil value : MessageUtil.values()) {
            messageConfig.getConfig().addDefault(value.getPath(), value.getMessage());
        }
        messageConfig.getConfig().options().copyDefaults(true);
        messageConfig.save();
    }

    public RaceConfig getRaceConfig() {
        return raceConfig;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    public ArrayList<String> getRaces() {
        return races;
    }

    public RaceStorage getRaceStorage() {
        return raceStorage;
    }

    public Map<String, String> getPendingRaces() {
        return pendingRaces;
    }
}
