// Stand-in for the server (Bukkit's Server): loads a plug-in from its plugin.yml, runs commands, and fires what players do.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Reads plugin.yml, creates its main class and enables it. */
    public JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, ?>) yml.getOrDefault("commands", Map.of())).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        plugin.init(this, dataFolder, new PluginDescriptionFile(yml));
        plugin.onEnable();
        pluginManager.enablePlugin((String) yml.get("name"));
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // An unknown command name finds no entry here and fails; Bukkit's dispatchCommand returns
        // false instead.
        return commands.get(words[0]).execute(sender, words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
    }

    /** The sign takes the lines unless a listener cancels the event. */
    public SignChangeEvent writeSign(Player player, Block block, String... lines) {
        SignChangeEvent event = pluginManager.callEvent(new SignChangeEvent(block, player, lines));
        if (!event.isCancelled()) {
            for (int i = 0; i < lines.length; i++) {
                ((Sign) block.getState()).setLine(i, event.getLine(i));
            }
        }
        return event;
    }
}
