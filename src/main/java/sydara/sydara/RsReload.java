/*
 * Handles a command by rereading the plug-in's config from disk and confirming to the sender;
 * arguments are ignored and it always returns true, so no usage message follows.
 */
package sydara.sydara;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RsReload implements CommandExecutor {

    private final Sydara plugin;

    public RsReload(Sydara plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        plugin.reloadConfig();
        sender.sendMessage("Resource Shops config reloaded!");
        return true;
    }
}
