package sydara.sydara;

import java.util.ArrayList;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class ShopSignPlacement implements Listener {

    /**
     * Plugin instance used for config lookups and messages.
     */
    private Sydara plugin;

    public ShopSignPlacement(Sydara plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        // Same contains-based world filter as the click listener, with "*" enabling all worlds.
        if (e.getPlayer().getLocation().getWorld().getName().contains(plugin.getConfig().getString("World")) || plugin.getConfig().getString("World").contains("*")) {
            Block block = e.getBlock();
            BlockData data = block.getBlockData();
            if (data instanceof Directional) {
                Directional directional = (Directional) data;
                // The sign must hang on the chest's front, the block it faces away from. Only the
                // plain "chest" type is taken.
                if (e.getBlock().getRelative(directional.getFacing().getOppositeFace()).getType().toString().toLowerCase().equals("chest")) {
                    Chest chest = (Chest) e.getBlock().getRelative(directional.getFacing().getOppositeFace()).getState();
                    // Re-editing the sign of an existing shop that already names another owner is
                    // refused outright.
                    if (chest.getCustomName() != null && chest.getCustomName().contains("Resource Shop") && e.getBlock().getState() instanceof Sign) {
                        String owner = ((Sign) e.getBlock().getState()).getLine(3);
                        if (owner != null && !owner.trim().isEmpty() && !owner.trim().equalsIgnoreCase(e.getPlayer().getName())) {
                            e.setCancelled(true);
                            return;
                        }
                    }
                    String ownerLine = e.getLine(3);
                    if (ownerLine == null || !ownerLine.trim().equalsIgnoreCase(e.getPlayer().getName())) {
                        e.setLine(3, "");
                    }
                    String[] shop = e.getLines();


                    try {
                        // A non-numeric amount throws NumberFormatException, which the outer catch
                        // handles.
                        Integer boughtnum = Integer.parseInt(shop[0]);
                        // Only the sign text is raised to "1". The parsed value stays as typed for
                        // the checks that follow.
                        if (boughtnum < 1) {
                            e.setLine(0, "1");

                        }
                        try {

                            // An IllegalArgumentException while building the price stack goes to
                            // the invalid-material handler below.
                            ItemStack bought = new ItemStack(Material.matchMaterial(shop[1].replaceAll(" ", "_")));

                            // An amount above the max stack is clamped, for example 100 diamonds
                            // becomes "64". The handler then returns before the chest is named, so
                            // no shop is created.
                            if (!(boughtnum < bought.getMaxStackSize() + 1)) {

                                e.setLine(0, String.valueOf(bought.getMaxStackSize()));
                                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("oversize-stack-msg")));
                                return;

                            }
                            if (plugin.getConfig().getBoolean("whitelistenabled") && !plugin.getConfig().getBoolean("blacklistenabled")) {
                                if (!plugin.getConfig().getStringList("whitelistprice").contains(bought.getType().name().toLowerCase())) {

                                    e.setLine(1, "Price not allowed!");
                                    return;
                                }
                            }

                            if (plugin.getConfig().getBoolean("blacklistenabled") && !plugin.getConfig().getBoolean("whitelistenabled")) {

                                if (plugin.getConfig().getStringList("blacklistprice").contains(bought.getType().name().toLowerCase())) {

                                    e.setLine(1, "Price not allowed!");
                                    return;
                                }
                            }
                            // With both lists on, nothing is registered and only a warning is
                            // logged.
                            if (plugin.getConfig().getBoolean("blacklistenabled") && plugin.getConfig().getBoolean("whitelistenabled")) {

                                Bukkit.getLogger().warning("Whitelist and Blacklist may not be used at the same time! Please pick the one closest to your needs and disable the other!");
                                return;

                            }
                            // The custom name is what every other listener uses to recognise a
                            // shop. update() writes it back to the block.
                            chest.setCustomName("Resource Shop");
                            chest.update();
                            // The owner line is stamped with the placer's exact name, which the
                            // other listeners compare against.
                            e.setLine(3, e.getPlayer().getName());
                            if (Bukkit.getPluginManager().isPluginEnabled("GriefPrevention")) {
                                // The claim is looked up at the sign's location, and the result
                                // decides below whether the shop survives.
                                Claim claim = GriefPrevention.instance.dataStore.getClaimAt(e.getBlock().getLocation(), true, null);

                                // With no claim and admin-only claims on, the sign is wiped and
                                // the chest name cleared, which undoes the shop. With admin-only
                                // claims off, the shop stays, but the player gets the
                                // outside-claim message instead of the confirmation.
                                if (claim == null) {
                                    if (plugin.getConfig().getBoolean("adminclaimsonly")) {
                                        e.setLine(0, "");
                                        e.setLine(1, "");
                                        e.setLine(2, "");
                                        e.setLine(3, "");
                                        chest.setCustomName(null);
                                        chest.update();
                                        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("shop-not-permitted-msg")));
                                        return;
                                    } else {
                                        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("shop-outside-claim-msg")));
                                        return;
                                    }
                                } else if (claim != null) {

                                    // Admin-only mode removes the shop from a player claim the
                                    // same way as outside any claim.
                                    if (plugin.getConfig().getBoolean("adminclaimsonly")) {
                                        if (!(claim.isAdminClaim())) {
                                            e.setLine(0, "");
                                            e.setLine(1, "");
                                            e.setLine(2, "");
                                            e.setLine(3, "");
                                            chest.setCustomName(null);
                                            chest.update();
                                            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("shop-not-permitted-msg")));
                                            return;
                                        }
                                    }
                                    ArrayList<String> builder = new ArrayList<>();
                                    ArrayList<String> containers = new ArrayList<>();
                                    ArrayList<String> accessors = new ArrayList<>();
                                    ArrayList<String> managers = new ArrayList<>();
                                    // GriefPrevention fills the four lists with the claim's
                                    // trusted names. "public" in the container list means anyone
                                    // can open containers.
                                    claim.getPermissions(builder, containers, accessors, managers);

                                    if (!(containers.contains("public")) && plugin.getConfig().getBoolean("do-claim-msgs")) {
                                        // The advice is worded for the claim owner or for a player
                                        // building in someone else's claim.
                                        if (!(claim.getOwnerName().equals(e.getPlayer().getName()))) {
                                            e.getPlayer().sendMessage(ChatColor.RED + "Some players may not be able access your shop!");
                                            e.getPlayer().sendMessage(ChatColor.RED + "Please ask" + " " + claim.getOwnerName() + " " + "to do /containertrust public, So players may access your shop!");
                                        } else {
                                            e.getPlayer().sendMessage(ChatColor.RED + "Some players may not be able to access your shop!");
                                            e.getPlayer().sendMessage(ChatColor.RED + "Please use /contianertrust public to allow players shop access!");
                                        }
                                    }
                                }

                            }

                            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("shop-confirmation-msg")));

                        } catch (IllegalArgumentException e1) {

                            // The invalid-material message is skipped where admin-only claims
                            // would refuse the shop anyway.
                            if (Bukkit.getPluginManager().isPluginEnabled("GriefPrevention")) {
                                Claim claim = GriefPrevention.instance.dataStore.getClaimAt(e.getBlock().getLocation(), true, null);
                                if (plugin.getConfig().getBoolean("adminclaimsonly")) {
                                    if (claim == null || !(claim.isAdminClaim())) {

                                        return;
                                    }
                                }
                            }

                            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("invalid-material-msg")));

                        }
                    } catch (IllegalArgumentException ignored) {

                        try {
                            new ItemStack(Material.matchMaterial(shop[1].replaceAll(" ", "_")));

                            if (Bukkit.getPluginManager().isPluginEnabled("GriefPrevention")) {
                                Claim claim = GriefPrevention.instance.dataStore.getClaimAt(e.getBlock().getLocation(), true, null);
                                if (plugin.getConfig().getBoolean("adminclaimsonly")) {
                                    if (claim == null || !(claim.isAdminClaim())) {

                                        return;
                                    }
                                }

                            }
                            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString("invalid-number-msg")));

                            return;
                        } catch (IllegalArgumentException ignored1) {
                            return;

                        }


                    }


                }

            }

        }
    }
}
