// Stand-in for a GriefPrevention claim: an area of a world, its owner (none for an admin claim) and who has container trust.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Claim {

    private final Location lesser, greater;
    private final String ownerName;
    private final List<String> containerTrust;

    public Claim(Location lesser, Location greater, String ownerName, String... containerTrust) {
        this.lesser = lesser;
        this.greater = greater;
        this.ownerName = ownerName;
        this.containerTrust = List.of(containerTrust);
    }

    boolean contains(Location location) {
        return location.getWorld() == lesser.getWorld() && location.x >= lesser.x && location.x <= greater.x && location.z >= lesser.z && location.z <= greater.z;
    }

    public boolean isAdminClaim() {
        return ownerName == null;
    }

    public String getOwnerName() {
        return isAdminClaim() ? "administrator" : ownerName;
    }

    /**
     * Only the container list is filled here; GriefPrevention's Claim also fills the builder,
     * accessor and manager lists.
     */
    public void getPermissions(ArrayList<String> builders, ArrayList<String> containers, ArrayList<String> accessors, ArrayList<String> managers) {
        containers.addAll(containerTrust);
    }
}
