/*
 * Names races.yml, which is copied from the jar when missing.
 */
package plugin.stef.races.configs;

import plugin.stef.races.Main;

public class RaceConfig extends ConfigFile {

    public RaceConfig(Main plugin) {
        super(plugin, "races.yml", true);
    }
}
