/*
 * Stand-in for the Minecraft server, which is not rebuilt here. It loads the plugin that plugin.yml on
 * the classpath names, enables it in a data folder beside the PlaceholderAPI stand-in, then plays one
 * action a line and prints what players see:
 *   join NAME [PERMISSION...]    NAME /COMMAND [ARGS]    console /COMMAND [ARGS]
 *   NAME click SLOT              NAME respawn            NAME papi TEXT
 * Tasks that the plugin schedules run after the line that scheduled them, as on the next tick.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final JavaPlugin plugin;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public String getName() {
            return "console";
        }

        public void sendMessage(String message) {
            print(getName(), message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(File dataFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        FileConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new PluginCommand(description.getString("commands." + name + ".usage")));
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder);
        plugin.onEnable();
    }

    /** Takes the plugin's data folder as its argument and reads actions from standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        StandInPlayer player = players.get(words[0].toLowerCase());
        try {
            if (words[0].equals("join")) {
                String[] join = rest.split(" +", 2);
                player = new StandInPlayer(join[0], join.length > 1 ? join[1] : "");
                players.put(player.getName().toLowerCase(), player);
                fire(new PlayerJoinEvent(player));
            } else if (words[0].equals("console")) {
                dispatch(console, rest);
            } else if (player == null) {
                out.println("no player named " + words[0]);
            } else if (rest.startsWith("/")) {
                dispatch(player, rest);
            } else if (rest.startsWith("click ")) {
                player.click(Integer.parseInt(rest.substring(6).trim()));
            } else if (rest.equals("respawn")) {
                player.effects.clear();
                fire(new PlayerRespawnEvent(player));
            } else if (rest.startsWith("papi ")) {
                out.println(EZPlaceholderHook.setPlaceholders(player, rest.substring(5)));
            } else {
                out.println("unknown action: " + line);
            }
        } catch (RuntimeException e) {
            out.println("[error] " + e);
        }
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(args[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        }
    }

    private void fire(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A listener's exception is rethrown here and ends the line with an
                        // [error] print, whereas Bukkit logs it and goes on to other listeners;
                        // handler priorities are not ordered either.
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }

    private void print(String name, String message) {
        out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public Player getPlayer(String name) {
        // Only an exact name, case ignored, is found; Bukkit's getPlayer also matches the start of
        // an online player's name.
        return players.get(name.toLowerCase());
    }

    public int broadcastMessage(String message) {
        print("broadcast", message);
        return players.size();
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        ItemStack[] items = new ItemStack[size];
        return new Inventory() {
            public int getSize() {
                return size;
            }

            public String getName() {
                return title;
            }

            public ItemStack getItem(int index) {
                return items[index];
            }

            public void setItem(int index, ItemStack item) {
                items[index] = item;
            }
        };
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /** The PlaceholderAPI stand-in is the one other plugin, always enabled. */
    public boolean isPluginEnabled(String name) {
        return name.equals("PlaceholderAPI");
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The delay is ignored: each task runs once the current line ends, and the returned number
        // is only the queue size, not a real task id.
        tasks.add(task);
        return tasks.size();
    }

    /**
     * A player given the permission nodes after the name ("*" for all), with an open inventory, potion
     * effects, and an own inventory that holds a plain unnamed bow in its first slot.
     */
    private class StandInPlayer implements Player {
        private final String name;
        private final List<String> permissions;
        private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
        private final Inventory own = createInventory(this, 36, "Inventory");
        private Inventory open;

        StandInPlayer(String name, String permissions) {
            this.name = name;
            this.permissions = Arrays.asList(permissions.toLowerCase().split(" +"));
            own.setItem(0, new ItemStack(Material.BOW));
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        public void sendMessage(String message) {
            print(name, message);
        }

        public boolean hasPermission(String node) {
            return permissions.contains("*") || permissions.contains(node.toLowerCase());
        }

        public boolean performCommand(String command) {
            print(name, "runs /" + command);
            dispatch(this, command);
            return true;
        }

        public InventoryView openInventory(Inventory inventory) {
            open = inventory;
            print(name, "opens \"" + inventory.getName() + "\"");
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    out.println(ChatColor.stripColor("  slot " + slot + ": " + item.getType() + ":" + item.getDurability()
                            + " \"" + meta.getDisplayName() + "\"" + (meta.getLore() == null ? "" : " " + meta.getLore())));
                }
            }
            // Gives no InventoryView, unlike Bukkit, which returns the view of the opened
            // inventory.
            return null;
        }

        public void closeInventory() {
            if (open != null) {
                print(name, "closes");
            }
            open = null;
        }

        /** As raw slots do, a slot past the open inventory is one of the player's own. */
        void click(int slot) {
            if (open == null) {
                print(name, "has no inventory open");
                return;
            }
            // Here the first slot past the open inventory maps to own slot 0, while Bukkit's raw
            // numbering maps it to slot 9 and puts the hotbar last.
            ItemStack item = slot < open.getSize() ? open.getItem(slot) : own.getItem(slot - open.getSize());
            InventoryClickEvent event = new InventoryClickEvent(this, open, item);
            fire(event);
            if (event.isCancelled()) {
                print(name, "click cancelled");
            }
        }

        public Collection<PotionEffect> getActivePotionEffects() {
            return new ArrayList<>(effects.values());
        }

        public void removePotionEffect(PotionEffectType type) {
            if (effects.remove(type) != null) {
                print(name, "loses effect " + type.getName());
            }
        }

        public boolean addPotionEffect(PotionEffect effect) {
            effects.put(effect.getType(), effect);
            print(name, "effect " + effect.getType().getName() + " " + (effect.getAmplifier() + 1));
            return true;
        }
    }
}
