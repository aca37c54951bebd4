/*
 * Lists every race from the race file as an inventory icon and turns a click on one into a pending
 * pick that the confirm menu then settles. Per-player instances fill and open the inventory, while
 * the listener instance registered in Main, whose player is null, reacts to clicks in any
 * inventory titled with Menu.race.name. A click is mapped back to a race by the icon's display
 * name, checked against a permission, stored in the plugin's pending map and followed by a new
 * confirm menu.
 */
package plugin.stef.races.menu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import plugin.stef.races.Main;
import plugin.stef.races.utils.ChatUtil;
import plugin.stef.races.utils.MessageUtil;

public class RaceMenu implements Listener {
    private Main plugin;

    private Player player;

    private Inventory inventory;

    public RaceMenu(Main plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        inventory = Bukkit.createInventory(player, plugin.getConfig().getInt("Menu.race.size"), ChatUtil.format(plugin.getConfig().getString("Menu.race.name")));
    }

    public void addItems() {
        for (String race : raceConfig().getConfigurationSection("Races").getKeys(false)) {
            // The slot comes from each race's icon.slot; when two races share a slot, only the one
            // set later stays.
            inventory.setItem(raceConfig().getInt("Races." + race + ".icon.slot"), item(race));
        }
    }

    public void open() {
        player.openInventory(inventory);
    }

    private FileConfiguration raceConfig() {
        return plugin.getRaceConfig().getConfig();
    }

    private ItemStack item(String race) {
        ItemStack itemStack = new ItemStack(Material.getMaterial(raceConfig().getString("Races." + race + ".icon.material")));

        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatUtil.format(raceConfig().getString("Races." + race + ".icon.displayname")));

        List<String> strings = new ArrayList<>();
        // Each lore line is formatted on its own; a race without lore gets an empty lore list.
        for (String string : raceConfig().getStringList("Races." + race + ".icon.lore")) {
            strings.add(ChatUtil.format(string));
        }
        itemMeta.setLore(strings);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if (! event.getInventory().getName().equalsIgnoreCase(ChatUtil.format(plugin.getConfig().getString("Menu.race.name"))))  {
            return;
        }

        if (event.getCurrentItem() == null) {
            return;
        }

        ItemMeta item = event.getCurrentItem().getItemMeta();
        // Cancelled before the name checks so no icon can be taken out of the menu.
        event.setCancelled(true);
        if (item == null || item.getDisplayName() == null) {
            return;
        }

        for (String race : raceConfig().getConfigurationSection("Races").getKeys(false)) {
            // The icon's display name, with colours stripped, must equal the race key ignoring
            // case; the key Elf matches an icon that reads elf.
            if (ChatColor.stripColor(item.getDisplayName()).equalsIgnoreCase(race)) {
                // The node checked is the literal text Races.<race>.permission, for example
                // Races.Elf.permission.
                if (!player.hasPermission("Races." + race + ".permission")) {
                    player.closeInventory();
                    player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_PERMISSION.getMessage().replace("{race}", race));
                    return;
                }

                // A later pick replaces an earlier one stored under the same player name.
                plugin.getPendingRaces().put(player.getName(), race);

                ConfirmMenu confirmMenu = new ConfirmMenu(plugin, player);
                confirmMenu.addItems();
                confirmMenu.open();
            }
        }
    }
}
