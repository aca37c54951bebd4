/*
 * Shows a yes/no inventory after a race is picked and applies or drops that pick when the player
 * clicks. A per-player instance builds the inventory from the Menu.confirm section of the main
 * config, while the instance registered in Main only handles clicks and takes the player from the
 * event. The chosen race travels from RaceMenu to here through the plugin's pending map, keyed by
 * player name. Accept stores the race, applies its effects, uses up one race change and announces
 * it; deny drops the pick and reopens the race menu.
 */
package plugin.stef.races.menu;

import org.bukkit.Bukkit;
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

public class ConfirmMenu implements Listener {

    private Main plugin;

    private Player player;

    private Inventory inventory;

    public ConfirmMenu(Main plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        // The title set here is also how onClick recognises this menu, so it must still match the
        // configured name at click time.
        inventory = Bukkit.createInventory(player, plugin.getConfig().getInt("Menu.confirm.size"), ChatUtil.format(plugin.getConfig().getString("Menu.confirm.name")));
    }

    void addItems() {
        inventory.setItem(config().getInt("Menu.confirm.icon.accept.slot"), itemAccept());
        inventory.setItem(config().getInt("Menu.confirm.icon.deny.slot"), itemDeny());
    }

    void open() {
        player.openInventory(inventory);
    }

    private FileConfiguration config() {
        return plugin.getConfig();
    }

    private ItemStack itemAccept() {
        // Material.getMaterial gives null for an unknown name, so the material entry must be a
        // valid material name.
        ItemStack itemStack = new ItemStack(Material.getMaterial(config().getString("Menu.confirm.icon.accept.material")));

        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatUtil.format(config().getString("Menu.confirm.icon.accept.displayname")));
        itemStack.setDurability((short) config().getInt("Menu.confirm.icon.accept.data"));

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    private ItemStack itemDeny() {
        ItemStack itemStack = new ItemStack(Material.getMaterial(config().getString("Menu.confirm.icon.deny.material")));

        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatUtil.format(config().getString("Menu.confirm.icon.deny.displayname")));
        itemStack.setDurability((short) config().getInt("Menu.confirm.icon.deny.data"));

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        // Any inventory whose title matches the configured name, ignoring case, is treated as this
        // menu.
        if (!event.getInventory().getName().equalsIgnoreCase(ChatUtil.format(plugin.getConfig().getString("Menu.confirm.name")))) {
            return;
        }

        if (event.getCurrentItem() == null) {
            return;
        }

        ItemMeta item = event.getCurrentItem().getItemMeta();
        // Cancelling before the display-name checks keeps items from being taken out of the menu;
        // clicks where the current item is null return earlier and stay uncancelled.
        event.setCancelled(true);
        if (item == null || item.getDisplayName() == null) {
            return;
        }

        // The two buttons are told apart only by display name, so accept and deny need different
        // names.
        if (item.getDisplayName().equalsIgnoreCase(ChatUtil.format(config().getString("Menu.confirm.icon.accept.displayname")))) {
            String race = plugin.getPendingRaces().get(player.getName());

            plugin.getRaceStorage().setRace(player, race);

            plugin.getRaceStorage().addEffects(player);

            // Accepting uses up one race change, the count the change command needs to be above
            // zero.
            plugin.getRaceStorage().removeRaceChange(player);

            Bukkit.broadcastMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_ANNOUNCE.getMessage().replace("{player}", player.getName()).replace("{race}", race));

            // The pick is dropped only after the broadcast, which still reads it through race.
            plugin.getPendingRaces().remove(player.getName());
            player.closeInventory();
            return;
        }
        if (item.getDisplayName().equalsIgnoreCase(ChatUtil.format(config().getString("Menu.confirm.icon.deny.displayname")))) {

            plugin.getPendingRaces().remove(player.getName());

            // Deny sends the player back to a fresh race menu to pick again.
            RaceMenu raceMenu = new RaceMenu(plugin, player);
            raceMenu.addItems();
            raceMenu.open();
        }
    }
}
