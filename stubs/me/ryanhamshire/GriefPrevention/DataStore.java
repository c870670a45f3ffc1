// Stand-in for GriefPrevention's store of claims.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class DataStore {

    public final List<Claim> claims = new ArrayList<>();

    /**
     * ignoreHeight and cachedClaim are unused here; GriefPrevention checks the cached claim first.
     */
    public Claim getClaimAt(Location location, boolean ignoreHeight, Claim cachedClaim) {
        for (Claim claim : claims) {
            if (claim.contains(location)) {
                return claim;
            }
        }
        return null;
    }
}
