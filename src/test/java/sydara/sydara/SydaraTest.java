/*
 * Drives the plug-in through the Server class: before each test a new server loads Sydara into a
 * fresh temporary folder. Tests build a chest with a wall sign, then fire sign writes, clicks,
 * breaks and commands, and check messages, sign lines, inventories, drops and log lines. A handler
 * on the root logger copies every log message into one shared list, which is cleared before each
 * load. waitForLog polls that list for lines written by the update check's own thread. Tests that
 * need claims create GriefPrevention first, so its claim checks take part.
 */
package sydara.sydara;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sun.net.httpserver.HttpServer;
import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the plug-in, through Sydara as the stand-in server loads and enables it. */
class SydaraTest {

    /**
     * A copy-on-write list, because the update check's thread adds records while the test thread
     * streams over the list.
     */
    static final List<String> log = new CopyOnWriteArrayList<>();

    static {
        // On the root logger, so records from any logger that passes them up to its parents land
        // in log.
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /**
     * JUnit gives each test its own empty folder, so config.yml is written anew on the first load
     * of every test.
     */
    @TempDir
    File folder;
    Server server;
    Sydara plugin;
    final World world = new World("World");
    /**
     * The chest sits at (0, 64, 0) and the sign one block north of it; JUnit makes a new instance
     * per test, so blocks never carry over between tests.
     */
    final Block chest = world.getBlockAt(0, 64, 0);
    final Block sign = chest.getRelative(BlockFace.NORTH);
    final Player alice = new Player("Alice", chest.getLocation());
    final Player bob = new Player("Bob", chest.getLocation());

    @BeforeEach
    void enable() throws Exception {
        // Cleared first, so log checks see only what this load and later steps wrote.
        log.clear();
        server = new Server();
        // Called again inside tests to restart: a new server and plug-in read the same folder,
        // while the world and its blocks stay as they are.
        plugin = (Sydara) server.load(folder);
    }

    /** A chest facing north with a wall sign on its front. */
    Chest chest() {
        // setType comes before setBlockData because setType resets the data; it also replaces the
        // state, so a rebuilt chest is empty and its sign blank.
        chest.setType(Material.CHEST);
        chest.setBlockData(new Directional(BlockFace.NORTH));
        sign.setType(Material.OAK_WALL_SIGN);
        sign.setBlockData(new Directional(BlockFace.NORTH));
        return (Chest) chest.getState();
    }

    /** Alice's shop: two diamonds for what is in slot 0. */
    Chest shop() {
        Chest shop = chest();
        server.writeSign(alice, sign, "2", "diamond", "", "");
        return shop;
    }

    InventoryClickEvent click(Player player, ClickType click) {
        // The inventory is fetched on each click because rebuilding or breaking the chest replaces
        // its state.
        Inventory inventory = ((Chest) chest.getState()).getInventory();
        return server.getPluginManager().callEvent(new InventoryClickEvent(player, inventory, inventory, 0, click));
    }

    Claim claim(String owner, String... containerTrust) {
        // Covers x and z from -5 to 5, so both the chest at z 0 and the sign at z -1 fall inside;
        // a null owner makes an admin claim.
        return new Claim(new Location(world, -5, 0, -5), new Location(world, 5, 0, 5), owner, containerTrust);
    }

    String line(int index) {
        return ((Sign) sign.getState()).getLine(index);
    }

    void waitForLog(String text) throws InterruptedException {
        // Up to 100 tries 50 ms apart, about five seconds, for the update check's thread to log.
        for (int i = 0; i < 100 && log.stream().noneMatch(line -> line.contains(text)); i++) {
            Thread.sleep(50);
        }
        assertTrue(log.stream().anyMatch(line -> line.contains(text)), text + " in " + log);
    }

    @Test
    void firstStartWritesDefaultsAndLaterStartKeepsAdminValuesAndAddsMissing() throws Exception {
        Path config = folder.toPath().resolve("config.yml");
        String written = Files.readString(config);
        assertTrue(written.contains("shop-confirmation-msg: $eResource Shop Set!"), written);
        // The default keys must include do-claim-msgs and must not include do-claim-msg.
        assertTrue(written.contains("do-claim-msgs: true") && !written.contains("do-claim-msg:") && written.contains("protect-shop-world: false") && written.contains("adminclaimsonly: true"), written);

        // Leaves only one admin value in the file, so the restart below must keep it and add every
        // other key back.
        Files.writeString(config, "shop-confirmation-msg: Shop open!\n");
        enable();
        written = Files.readString(config);
        assertTrue(written.contains("shop-confirmation-msg: Shop open!") && written.contains("oversize-stack-msg:"), written);
        assertTrue(log.contains("Found missing config entry! Amending config."));
        chest();
        server.writeSign(alice, sign, "2", "diamond", "", "");
        // The plug-in sends the admin's text from the file, not the default.
        assertEquals(List.of("Shop open!"), alice.messages);
    }

    @Test
    void rsreloadReadsTheEditedConfig() throws Exception {
        Path config = folder.toPath().resolve("config.yml");
        // The file is changed behind the plug-in's back, so only a reread can see Reloaded!.
        Files.writeString(config, Files.readString(config).replace("$eResource Shop Set!", "Reloaded!"));
        server.dispatchCommand(alice, "rsreload");
        assertEquals(List.of("Resource Shops config reloaded!"), alice.messages);
        assertEquals("Reloaded!", plugin.getConfig().getString("shop-confirmation-msg"));
    }

    @Test
    void updateCheckAsksTheServiceAndSaysWhenItFails() throws Exception {
        // Port 0 lets the system pick a free port; the handler also checks that the request
        // carries the plug-in's resource id.
        HttpServer service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // An array, so the handler's lambda sees the answer changed between restarts.
        String[] latest = {plugin.getDescription().getVersion()};
        service.createContext("/", exchange -> {
            assertEquals("resource=75177", exchange.getRequestURI().getQuery());
            // Length 0 sends the body chunked, so the version string may be of any length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(latest[0].getBytes());
            exchange.close();
        });
        service.start();
        String before = System.setProperty("sydara.update-url", "http://localhost:" + service.getAddress().getPort() + "/?resource=");
        try {
            enable();
            // The service answers with the plug-in's own version, so the check reports it is up to
            // date.
            waitForLog(latest[0] + " You have the latest version!");
            latest[0] = "2.3";
            enable();
            waitForLog("Update 2.3 is available!");
        } finally {
            service.stop(0);
        }
        // The service is stopped, so this load's request fails and is logged.
        enable();
        waitForLog("Unable to check for updates");
        System.setProperty("sydara.update-url", before);
    }

    @Test
    void createsAShop() {
        assertEquals("Resource Shop", shop().getCustomName());
        assertEquals("Alice", line(3));
        // The default $e in the config reaches Alice as the section-sign colour code §e.
        assertEquals(List.of("\u00a7eResource Shop Set!"), alice.messages);
    }

    @Test
    void buysWithADoubleClick() {
        Inventory shop = shop().getInventory();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addEnchantment(Enchantment.SHARPNESS, 3);
        shop.setItem(0, sword);
        bob.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        // Bob holds 3 diamonds against a price of 2, so the double click goes through.
        assertFalse(click(bob, ClickType.DOUBLE_CLICK).isCancelled());
        assertEquals(Material.DIAMOND, shop.getItem(0).getType());
        // Slot 0 now holds exactly the price paid, and Bob keeps 1 diamond in his slot 0, with the
        // sword, enchantment and all, in slot 1.
        assertEquals(2, shop.getItem(0).getAmount());
        assertEquals(1, bob.getInventory().getItem(0).getAmount());
        assertEquals(Map.of(Enchantment.SHARPNESS, 3), bob.getInventory().getItem(1).getEnchantments());
        shop.setItem(0, new ItemStack(Material.EMERALD));
        // 36 slots of 64 diamonds fill Bob's inventory, so the emerald he buys next cannot fit and
        // turns up in the world's drops instead.
        bob.getInventory().addItem(new ItemStack(Material.DIAMOND, 36 * 64));
        click(bob, ClickType.DOUBLE_CLICK);
        assertEquals(Material.EMERALD, world.drops.get(0).getType());
    }

    @Test
    void onlyTheOwnerBreaksHisShopUnlessItsSignIsGone() {
        shop();
        // A break by someone other than the shop's owner is cancelled and the chest stays.
        assertTrue(server.getPluginManager().callEvent(new BlockBreakEvent(chest, bob)).isCancelled());
        assertEquals(List.of("You can't break other peoples shops!"), bob.messages);
        assertEquals(Material.CHEST, chest.getType());
        // Breaking the shop's sign is refused too.
        assertTrue(server.getPluginManager().callEvent(new BlockBreakEvent(sign, bob)).isCancelled());
        ((Chest) chest.getState()).getInventory().setItem(5, new ItemStack(Material.EMERALD, 4));
        // The owner may break it; the drops that follow are the chest and the 4 emeralds from slot
        // 5.
        server.getPluginManager().callEvent(new BlockBreakEvent(chest, alice));
        assertEquals(Material.AIR, chest.getType());
        shop();
        // With the sign gone the chest no longer counts as a shop, so Bob's break goes through and
        // drops a second chest.
        sign.setType(Material.AIR);
        server.getPluginManager().callEvent(new BlockBreakEvent(chest, bob));
        assertEquals(Material.AIR, chest.getType());
        assertEquals(List.of(Material.CHEST, Material.EMERALD, Material.CHEST), world.drops.stream().map(ItemStack::getType).toList());
    }

    @Test
    void protectedShopWorldCancelsClicksUnlessTheSignSaysFree() throws Exception {
        // The flag is saved and the plug-in restarted, so the new instance reads it from the file.
        plugin.getConfig().set("protect-shop-world", true);
        plugin.saveConfig();
        enable();
        chest();
        ((Sign) sign.getState()).setLine(0, "Free");
        // With Free on the sign's first line a plain left click passes; any other text, such as
        // Closed, gets it cancelled.
        assertFalse(click(bob, ClickType.LEFT).isCancelled());
        ((Sign) sign.getState()).setLine(0, "Closed");
        assertTrue(click(bob, ClickType.LEFT).isCancelled());
    }

    @Test
    void refusesABadAmountOrMaterialAnOversizedStackAndOtherWorlds() {
        chest();
        // Three refused writes, one per message below: an amount that is not a number, a material
        // no name matches, and 20 ender pearls against their stack size of 16.
        server.writeSign(alice, sign, "two", "diamond", "", "");
        server.writeSign(alice, sign, "2", "unobtainium", "", "");
        server.writeSign(alice, sign, "20", "ender pearl", "", "");
        assertEquals(List.of("\u00a74Invalid amount on line 1!", "\u00a74Invalid material on line 2!", "\u00a74You can only sell a stack at a time!"), alice.messages);
        // The oversized amount is replaced by the price material's stack size, 16 for ender
        // pearls.
        assertEquals("16", line(0));
        plugin.getConfig().set("World", "World");
        // Carol stands in a world named Nether while the World key names World, so her write is
        // ignored without a message and the chest gets no name.
        Player carol = new Player("Carol", new Location(new World("Nether"), 0, 64, 0));
        server.writeSign(carol, sign, "2", "diamond", "", "");
        assertTrue(carol.messages.isEmpty());
        assertNull(((Chest) chest.getState()).getCustomName());
    }

    @Test
    void priceListsRefuseAPriceAndBothListsOnWarn() {
        chest();
        plugin.getConfig().set("whitelistenabled", true);
        plugin.getConfig().set("whitelistprice", List.of("emerald"));
        server.writeSign(alice, sign, "2", "diamond", "", "");
        assertEquals("Price not allowed!", line(1));
        plugin.getConfig().set("whitelistenabled", false);
        plugin.getConfig().set("blacklistenabled", true);
        // Now emerald is blacklisted as a price and is refused the same way.
        plugin.getConfig().set("blacklistprice", List.of("emerald"));
        server.writeSign(alice, sign, "2", "emerald", "", "");
        assertEquals("Price not allowed!", line(1));
        // With both lists on, the plug-in only logs a warning: no shop is made and Alice gets no
        // message.
        plugin.getConfig().set("whitelistenabled", true);
        server.writeSign(alice, sign, "2", "emerald", "", "");
        assertTrue(log.stream().anyMatch(line -> line.startsWith("Whitelist and Blacklist may not be used at the same time!")));
        assertNull(((Chest) chest.getState()).getCustomName());
        assertTrue(alice.messages.isEmpty());
    }

    @Test
    void refusesASignOnSomeoneElsesShop() {
        shop();
        // Bob's sign on Alice's shop is cancelled, so her price and name stay on the sign.
        assertTrue(server.writeSign(bob, sign, "1", "dirt", "", "Bob").isCancelled());
        assertEquals("2", line(0));
        assertEquals("Alice", line(3));
    }

    @Test
    void adminClaimsOnlyPermitsShopsInAdminClaimsAlone() {
        // Creating it sets the static instance the plug-in reads, so claim checks now run.
        GriefPrevention griefPrevention = new GriefPrevention();
        plugin.getConfig().set("adminclaimsonly", true);
        chest();
        server.writeSign(alice, sign, "two", "diamond", "", "");
        server.writeSign(alice, sign, "2", "unobtainium", "", "");
        // Neither bad sign may end in a line starting Could not pass, the log message for a
        // listener that threw.
        assertTrue(log.stream().noneMatch(line -> line.startsWith("Could not pass")));
        griefPrevention.dataStore.claims.add(claim("Alice", "public"));
        server.writeSign(alice, sign, "2", "diamond", "", "");
        assertEquals(List.of("\u00a74You are not permitted to create a shop here!"), alice.messages);
        assertEquals("", line(0));
        // Put first, because the claim lookup returns the first listed claim that holds the
        // location.
        GriefPrevention.instance.dataStore.claims.add(0, claim(null, "public"));
        alice.messages.clear();
        server.writeSign(alice, sign, "2", "diamond", "", "");
        assertEquals(List.of("\u00a7eResource Shop Set!"), alice.messages);
        assertEquals("Alice", line(3));
    }

    @Test
    void claimMessagesTellOfUnclaimedGroundAndMissingContainerTrust() {
        GriefPrevention griefPrevention = new GriefPrevention();
        plugin.getConfig().set("adminclaimsonly", false);
        chest();
        // On unclaimed ground the shop is still made, but Alice is told to claim it.
        server.writeSign(alice, sign, "2", "diamond", "", "");
        assertEquals(List.of("\u00a74Please claim your shop and set /containertrust public"), alice.messages);
        // Carol's claim without container trust gets Alice a message that names Carol; messages
        // from earlier writes stay in the list, hence the indexes.
        griefPrevention.dataStore.claims.add(claim("Carol"));
        server.writeSign(alice, sign, "2", "diamond", "", "");
        assertEquals("\u00a7cPlease ask Carol to do /containertrust public, So players may access your shop!", alice.messages.get(2));
        // Put ahead of Carol's, so Alice's own claim is found first.
        griefPrevention.dataStore.claims.add(0, claim("Alice"));
        server.writeSign(alice, sign, "2", "diamond", "", "");
        assertEquals("\u00a7cPlease use /contianertrust public to allow players shop access!", alice.messages.get(5));
    }

    @Test
    void refusesUnpaidBuysSingleClicksAndListedItems() {
        Inventory shop = shop().getInventory();
        shop.setItem(0, new ItemStack(Material.EMERALD, 4));
        // Bob holds no diamonds yet, so the buy is cancelled.
        assertTrue(click(bob, ClickType.DOUBLE_CLICK).isCancelled());
        bob.getInventory().addItem(new ItemStack(Material.DIAMOND, 2));
        // A single click by anyone but the owner is cancelled; the owner may click her own shop.
        assertTrue(click(bob, ClickType.LEFT).isCancelled());
        assertFalse(click(alice, ClickType.LEFT).isCancelled());
        plugin.getConfig().set("blacklistenabled", true);
        plugin.getConfig().set("blacklistsell", List.of("emerald"));
        // Emerald is now blacklisted for sale, so the buy is cancelled and nothing moves: the shop
        // keeps 4 emeralds and Bob 2 diamonds.
        assertTrue(click(bob, ClickType.DOUBLE_CLICK).isCancelled());
        assertEquals(List.of("This item has been blacklisted!"), bob.messages);
        assertEquals(4, shop.getItem(0).getAmount());
        assertEquals(2, bob.getInventory().getItem(0).getAmount());
        ((Sign) sign.getState()).setLine(0, "two");
        // An amount that is not a number makes the price unreadable, and the click is cancelled.
        assertTrue(click(bob, ClickType.LEFT).isCancelled());
    }
}
