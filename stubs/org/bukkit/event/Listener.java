// Stand-in for Bukkit: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
