package plugin.stef.races.configs;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import plugin.stef.races.Main;

/**
 * One YAML file in the plugin's data folder. On setup it is copied from the jar when it ships there,
 * else created empty. Reload reads the file into the same configuration, so anyone holding it sees
 * the new values.
 */
public class ConfigFile {
    private Main plugin;
    private File file;
    private boolean fromJar;
    private FileConfiguration config;

    ConfigFile(Main plugin, String name, boolean fromJar) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name);
        this.fromJar = fromJar;
    }

    public void setup() {
        if (fromJar && !file.exists()) {
            plugin.saveResource(file.getName(), false);
        }
        config = YamlConfiguration.loadConfiguration(file);
        if (!file.exists()) {
            save();
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        try {
            config.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
