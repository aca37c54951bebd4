/*
 * Converts '&'-prefixed colour codes in text into Bukkit's colour codes.
 */
package plugin.stef.races.utils;

import org.bukkit.ChatColor;

public class ChatUtil {

    public static String format(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
