// Stand-in for Bukkit: who sends a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
