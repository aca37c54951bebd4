/* Stand-in for Bukkit's Inventory: titled slots holding items. */
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    String getName();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
