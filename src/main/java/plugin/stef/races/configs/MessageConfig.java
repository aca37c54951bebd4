/*
 * Names messages.yml, which is not taken from the jar when missing.
 */
package plugin.stef.races.configs;

import plugin.stef.races.Main;

public class MessageConfig extends ConfigFile {

    public MessageConfig(Main plugin) {
        super(plugin, "messages.yml", false);
    }
}
