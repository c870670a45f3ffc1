// Stand-in for Bukkit: a command.
package org.bukkit.command;

public class Command {
}
