// Stand-in for the GriefPrevention plug-in: created, it is enabled on the stand-in server and holds the claims.
package me.ryanhamshire.GriefPrevention;

import org.bukkit.Bukkit;

public class GriefPrevention {

    public static GriefPrevention instance;
    public final DataStore dataStore = new DataStore();

    public GriefPrevention() {
        instance = this;
        Bukkit.getPluginManager().enablePlugin("GriefPrevention");
    }
}
