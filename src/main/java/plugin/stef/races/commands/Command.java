package plugin.stef.races.commands;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import plugin.stef.races.utils.MessageUtil;

/**
 * Base executor that runs the shared checks before executeCommand. Subclasses may assume the
 * sender is a player.
 */
public abstract class Command implements CommandExecutor {
    private int maxArgs;
    private String permission;
    private String usage;

    Command(String permission, String usage, int maxArgs) {
        this.permission = permission;
        this.usage = usage;
        this.maxArgs = maxArgs;
    }

    public boolean onCommand(CommandSender commandSender, org.bukkit.command.Command command, String label, String[] args) {
        if(!(commandSender instanceof Player)) {
            commandSender.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_CONSOLE.getMessage());
            return true;
        }

        if(!commandSender.hasPermission(permission)){
            commandSender.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_NOPERMISSION.getMessage());
            return true;
        }

        // maxArgs is the maximum number of arguments. With maxArgs 3, "/race setchange Name 5"
        // passes, and a fourth argument shows usage with {usage} filled in.
        if(args.length > maxArgs){
            commandSender.sendMessage(MessageUtil.RACE_PREFIX.getMessage() + MessageUtil.RACE_USAGE.getMessage().replace("{usage}", usage));
            return true;
        }

        return executeCommand(commandSender, command, args);
    }

    public abstract boolean executeCommand(CommandSender commandSender, org.bukkit.command.Command command, String[] args);
}
