/*
 * Handles /race for players after the base class has checked the race.commands permission and a
 * limit of three arguments. The argument count picks the branch: none or help prints the Help
 * lines, one word runs reload, info, change or list, two words add or remove one race change for
 * another online player, and three words set that count. Each branch checks its own permission
 * node first and answers with the no-permission message otherwise. Race data is read and written
 * through the plugin's race storage, and the change branch hands the player to the race menu,
 * whose clicks the listener registered in Main handles.
 */
package plugin.stef.races.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import plugin.stef.races.Main;
import plugin.stef.races.menu.RaceMenu;
import plugin.stef.races.utils.ChatUtil;
import plugin.stef.races.utils.MessageUtil;

public class RaceCommand extends Command {
    private Main plugin;

    public RaceCommand(Main plugin) {
        // Three is the highest count any branch below uses: setchange, a name and an amount.
        super("race.commands", "/race", 3);
        this.plugin = plugin;
    }

    @Override
    public boolean executeCommand(CommandSender sender, org.bukkit.command.Command command, String[] args) {
        // The cast relies on Command.onCommand having already turned away every sender but players.
        Player player = (Player) sender;
        if (args.length == 0) {
            if (!player.hasPermission("race.help")) {
                player.sendMessage(noPermission());
                return true;
            }

            // Each configured line is formatted and sent on its own; an empty Help list sends
            // nothing.
            for (String help : plugin.getConfig().getStringList("Help")) {
                player.sendMessage(ChatUtil.format(help));
            }
            return true;
        }

        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("help")) {
                if (!player.hasPermission("race.help")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                for (String help : plugin.getConfig().getStringList("Help")) {
                    player.sendMessage(ChatUtil.format(help));
                }
                return true;
            }
            if (args[0].equalsIgnoreCase("reload")) {
                if (!player.hasPermission("race.reload")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                // Only the message, race and main config files are re-read here.
                plugin.getMessageConfig().reload();
                plugin.getRaceConfig().reload();
                plugin.reloadConfig();
                player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_RELOAD.getMessage());
                return true;
            }
            if (args[0].equalsIgnoreCase("info")) {
                if (!player.hasPermission("race.info")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                // The race check sits inside the loop, so with an empty Info list nothing is sent
                // at all, and a player with no race gets the no-race message once while the
                // remaining lines are skipped.
                for (String info : plugin.getConfig().getStringList("Info")) {
                    if (plugin.getRaceStorage().getRace(player) == null) {
                        player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_NULL.getMessage());
                        return true;
                    }
                    // For player Steve with race Elf, the line "{player} is a {race}" becomes
                    // "Steve is a Elf".
                    player.sendMessage(ChatUtil.format(info
                            .replace("{player}", player.getName())
                            .replace("{race}", plugin.getRaceStorage().getRace(player))));
                }
                return true;
            }
            if (args[0].equalsIgnoreCase("change")) {
                if (!player.hasPermission("race.change")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                // A count of zero or below blocks the menu; accepting a race in the confirm menu
                // later lowers the count by one.
                if (plugin.getRaceStorage().getRaceChange(player) <= 0) {
                    player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE.getMessage());
                    return true;
                }
                // This instance only shows the inventory; its clicks reach the RaceMenu listener
                // registered in Main, which matches on the inventory title.
                RaceMenu raceMenu = new RaceMenu(plugin, player);
                raceMenu.addItems();
                raceMenu.open();
                return true;

            }
            if (args[0].equalsIgnoreCase("list")) {
                if (!player.hasPermission("race.list")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                for (String list : plugin.getConfig().getStringList("List")) {
                    // {races} becomes the key set's text form, for example "[Elf, Human]".
                    player.sendMessage(ChatUtil.format(list).replace("{races}", plugin.getRaceConfig().getConfig().getConfigurationSection("Races").getKeys(false).toString()));
                }
                return true;
            }
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("addchange")) {
                if (!player.hasPermission("race.change.other")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                // Bukkit.getPlayer looks among online players, so an offline name gets the offline
                // message and nothing changes.
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_OFFLINE.getMessage().replace("{player}", args[1]));
                    return true;
                }

                // The amount shown is fixed at 1 because addRaceChange takes no amount; both
                // messages go out before the storage call.
                player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE_ADD_OTHER.getMessage().replace("{player}", target.getName()).replace("{amount}", "1"));
                target.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE_ADD_TARGET.getMessage().replace("{amount}", "1"));
                plugin.getRaceStorage().addRaceChange(target);
                return true;
            }
            if (args[0].equalsIgnoreCase("removechange")) {
                if (!player.hasPermission("race.change.other")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_OFFLINE.getMessage().replace("{player}", args[1]));
                    return true;
                }

                // Mirrors addchange: a fixed amount of 1, with both messages sent before the
                // storage update.
                player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE_REMOVE_OTHER.getMessage().replace("{player}", target.getName()).replace("{amount}", "1"));
                target.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE_REMOVE_TARGET.getMessage().replace("{amount}", "1"));
                plugin.getRaceStorage().removeRaceChange(target);
                return true;
            }
        }

        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("setchange")) {
                if (!player.hasPermission("race.change.other")) {
                    player.sendMessage(noPermission());
                    return true;
                }

                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_OFFLINE.getMessage().replace("{player}", args[1]));
                    return true;
                }

                // The count is parsed before any message is sent, so a non-number only shows the
                // usage text.
                int amount;
                try {
                    amount = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    return false;
                }
                // The messages echo the typed text, so "05" is shown as typed while 5 is stored;
                // negative input such as -3 parses and is stored as it is.
                player.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE_SET_OTHER.getMessage().replace("{player}", target.getName()).replace("{amount}", args[2]));
                target.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CHANGE_SET_TARGET.getMessage().replace("{amount}", args[2]));
                plugin.getRaceStorage().setRaceChange(target, amount);
                return true;
            }
        }
        // Reached for unknown words or wrong counts, such as "/race info extra"; returning false
        // makes Bukkit send the usage registered for the command.
        return false;
    }

    private String noPermission() {
        return MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_NOPERMISSION.getMessage();
    }

}
