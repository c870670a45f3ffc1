/*
 * Plays one short shop session on the Server class with no test framework. It loads the plug-in
 * named in plugin.yml with target/server/plugins/Sydara as its data folder and builds a
 * north-facing chest with a wall sign on its front. Alice opens a shop there and Bob buys from it
 * with a double click. Then both break the chest, the program prints what each was told and what
 * dropped, and last it runs rsreload with a sender that prints its reply.
 */
import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** The server's part, on the stand-in server: enables Sydara and plays a short session. */
public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("target/server/plugins/Sydara"));
        World world = new World("World");
        Block chest = world.getBlockAt(0, 64, 0);
        // NORTH moves z by -1, so the sign sits at (0, 64, -1); facing north too, it hangs on the
        // chest's front.
        Block sign = chest.getRelative(BlockFace.NORTH);
        chest.setType(Material.CHEST);
        chest.setBlockData(new Directional(BlockFace.NORTH));
        sign.setType(Material.OAK_WALL_SIGN);
        sign.setBlockData(new Directional(BlockFace.NORTH));
        Inventory shop = ((Chest) chest.getState()).getInventory();
        Player alice = new Player("Alice", chest.getLocation());
        Player bob = new Player("Bob", chest.getLocation());

        System.out.println("Alice's shop sells 8 emeralds for 3 diamonds; Bob buys them.");
        server.writeSign(alice, sign, "3", "diamond", "", "");
        shop.setItem(0, new ItemStack(Material.EMERALD, 8));
        bob.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
        server.getPluginManager().callEvent(new InventoryClickEvent(bob, shop, shop, 0, ClickType.DOUBLE_CLICK));
        // Slot 1, because Bob's 2 leftover diamonds (5 minus the price of 3) stay in slot 0 and
        // the bought emeralds take the next slot.
        System.out.println("  Bob holds " + bob.getInventory().getItem(1).getAmount() + " emeralds");
        System.out.println("Bob, then Alice, breaks it.");
        // Bob is not the owner, so his break is cancelled and he gets a message; Alice's break
        // goes through.
        server.getPluginManager().callEvent(new BlockBreakEvent(chest, bob));
        server.getPluginManager().callEvent(new BlockBreakEvent(chest, alice));
        alice.messages.forEach(message -> System.out.println("  Alice is told: " + message));
        bob.messages.forEach(message -> System.out.println("  Bob is told: " + message));
        world.drops.forEach(item -> System.out.println("  dropped: " + item.getAmount() + " " + item.getType()));
        server.dispatchCommand(message -> System.out.println("The console runs rsreload: " + message), "rsreload");
    }
}
