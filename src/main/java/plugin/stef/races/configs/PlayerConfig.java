/*
 * Names players.yml, which is not taken from the jar when missing.
 */
package plugin.stef.races.configs;

import plugin.stef.races.Main;

public class PlayerConfig extends ConfigFile {

    public PlayerConfig(Main plugin) {
        super(plugin, "players.yml", false);
    }
}
