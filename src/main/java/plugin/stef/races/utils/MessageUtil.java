/*
 * Defines the plugin's chat messages as constants, each pairing a messages-file path with a
 * built-in default text. All constants share one static FileConfiguration, which is installed
 * through setFile and read by getMessage. setFile must therefore run before any message is
 * fetched. Every text passes through ChatUtil for colour formatting.
 */
package plugin.stef.races.utils;

import org.bukkit.configuration.file.FileConfiguration;

public enum MessageUtil {

    /**
     * The prefix is its own entry, and the other texts do not embed it.
     */
    RACE_PREFIX("race-prefix", "&e&lRaces! &7"),
    RACE_CHANGE("race-change", "&7You are not able to change your race."),
    RACE_CHANGE_ADD_OTHER("race-change-add-other", "&7You have added &f{amount} &7race changes to &f{player}&7."),
    RACE_CHANGE_ADD_TARGET("race-change-add-target", "&7You have received &f{amount} &7race changes."),
    RACE_CHANGE_REMOVE_OTHER("race-change-remove-other", "&7You have removed &f{amount} &7race changes from &f{player}&7."),
    RACE_CHANGE_REMOVE_TARGET("race-change-remove-target", "&7There are &f{amount} &7race changes that have been removed from you."),
    RACE_CHANGE_SET_OTHER("race-change-set-other", "&7You have set the race changes of &f{player} &7to &f{amount}&7."),
    RACE_CHANGE_SET_TARGET("race-change-set-target", "&7Your race changes has been set to &f{amount}&7."),
    RACE_CONSOLE("race-console", "&7You must be a player to execute this command."),
    RACE_NOPERMISSION("race-no-permission", "&7You do not seem to have permissions to that command."),
    RACE_OFFLINE("race-offline", "&7The player &f{player} &7does not seem to be online."),
    RACE_PERMISSION("race-permission", "&7You do not seem to have permissions for the &f{race} &7race."),
    RACE_USAGE("race-usage", "&7Usage&8: &f{usage}"),
    RACE_ANNOUNCE("race-announce", "&f{player} &7has joined the &f{race} &7race."),
    RACE_NULL("race-null", "&7You do not seem to belong to a race."),
    RACE_RELOAD("race-reload", "&7You have reloaded the config.");

    private String path;
    private String def;
    /**
     * Shared by all constants, and null until setFile is called. getMessage dereferences it
     * directly.
     */
    private static FileConfiguration messages;

    MessageUtil(String path, String def) {
        this.path = path;
        this.def = def;
    }

    /**
     * Formats the messages file's text at this path, or the built-in default where the path is
     * missing. The {player}, {amount}, {race} and {usage} tokens stay literal for callers to replace.
     */
    public String getMessage(){
        return ChatUtil.format(messages.getString(this.path, this.def));
    }

    public String getPath() {
        return path;
    }

    /**
     * Replaces the source for every constant at once, so later getMessage calls read the new
     * configuration.
     */
    public static void setFile(FileConfiguration config){
        messages = config;
    }

    public static FileConfiguration getMessages() {
        return messages;
    }
}
