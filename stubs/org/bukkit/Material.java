/* Stand-in for Bukkit's Material: the materials that config.yml and races.yml name. */
package org.bukkit;

public enum Material {
    BOW, IRON_SWORD, IRON_PICKAXE, WOOL;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
