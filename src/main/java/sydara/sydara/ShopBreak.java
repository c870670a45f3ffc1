package sydara.sydara;

import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ShopBreak implements Listener {


    @EventHandler
    public void onShopBreak(BlockBreakEvent e) {
        if (e.getBlock().getState() instanceof Sign && e.getBlock().getBlockData() instanceof Directional) {
            // A wall sign faces away from the block it hangs on, so the opposite face leads back
            // to the chest.
            BlockState shop = e.getBlock().getRelative(((Directional) e.getBlock().getBlockData()).getFacing().getOppositeFace()).getState();
            if (shop instanceof Chest && ((Chest) shop).getCustomName() != null && ((Chest) shop).getCustomName().contains("Resource Shop") && !((Sign) e.getBlock().getState()).getLine(3).equalsIgnoreCase(e.getPlayer().getName())) {
                e.getPlayer().sendMessage("You can't break other peoples shops!");
                e.setCancelled(true);
            }
        }
        // Only the exact CHEST type matches here.
        if (e.getBlock().getType().name().equalsIgnoreCase("CHEST")) {
            Chest chest = (Chest) e.getBlock().getState();

            if (chest.getCustomName() == null) {
                return;
            }
            if (!((chest.getCustomName().contains("Resource Shop")))) {
                return;
            }

            BlockData data = chest.getBlockData();
            if (data instanceof Directional) {
                Directional directional = (Directional) data;
                // The sign sits in front of the chest, the same place the click listener reads it
                // from.
                if (chest.getBlock().getRelative(directional.getFacing()).getType().toString().contains("SIGN")) {


                    Sign sign = (Sign) chest.getBlock().getRelative(directional.getFacing()).getState();
                    String[] signtext = sign.getLines();
                    if (!(signtext[3].equalsIgnoreCase(e.getPlayer().getName()))) {
                        e.getPlayer().sendMessage("You can't break other peoples shops!");
                        e.setCancelled(true);
                    } else {
                        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.CHEST));
                        dropContents(e, chest);
                        e.getBlock().setType(Material.AIR);
                        // The event is cancelled after the block is cleared by hand, so the break
                        // does not run a second time.
                        e.setCancelled(true);

                    }

                } else {

                    e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.CHEST));
                    dropContents(e, chest);
                    e.getBlock().setType(Material.AIR);
                    e.setCancelled(true);
                }

            }
        }
    }

    /**
     * Drops every non-empty slot of this chest block's own inventory at the block. Empty slots
     * come back as null and are skipped.
     */
    private void dropContents(BlockBreakEvent e, Chest chest) {
        for (ItemStack stock : chest.getBlockInventory().getContents()) {
            if (stock != null) {
                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), stock);
            }
        }
    }
}
