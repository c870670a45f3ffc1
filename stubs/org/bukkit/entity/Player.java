// Stand-in for Bukkit: a player, who keeps what he is told in messages.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {

    public final List<String> messages = new ArrayList<>();

    public Player(String name, Location location) {
        super(name, location);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }
}
