/* Stand-in for Bukkit's InventoryView, which openInventory returns; nothing here reads it. */
package org.bukkit.inventory;

public abstract class InventoryView {
}
