/* Stand-in for Bukkit's Player: the members that the plugin calls; StandInServer plays them. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    boolean performCommand(String command);

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    Collection<PotionEffect> getActivePotionEffects();

    void removePotionEffect(PotionEffectType type);

    boolean addPotionEffect(PotionEffect effect);
}
