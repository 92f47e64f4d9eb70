/*
 * Exercises AnvilAPI's static methods against the stub server and checks what they visibly change:
 * files on disk, loaded worlds, player locations and messages, dispatched commands and recorded
 * packets. State lives in statics (the server held by Bukkit, AnvilAPI.warp,
 * anvilcmd.lastLocation), so start resets it, and restart builds a new server over the same
 * folder, keeping whatever earlier starts saved. feed must run before a restart for the updater to
 * find a version; otherwise the feed file is missing and the check only logs.
 */
package com.github.evvavex.AnvilAPI;

import static org.junit.Assert.*;

import com.github.evvavex.anvilcmd.anvilcmd;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.server.v1_5_R2.Packet;
import org.bukkit.*;
import org.bukkit.command.CommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_5_R2.*;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Each test starts the server as the program does, in a fresh folder, with a local update feed. */
public class AnvilAPITest {

	/**
	 * JUnit creates and deletes this folder around every test, so no test sees another's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir, update;
	private CraftServer server;
	private World main;

	@Before
	public void start() throws Exception {
		// The updater then reads server-mods/anvilapi/files.rss under the temporary folder, the
		// file feed writes, instead of the network.
		System.setProperty("updater.host", "file:" + tmp.getRoot());
		dir = tmp.newFolder("server");
		update = new File(dir, "plugins/update/AnvilAPI.jar");
		// The map is static and outlives each test, so it is emptied by hand.
		anvilcmd.lastLocation.clear();
		restart();
	}

	private void restart() throws Exception {
		// Cleared so the checks see what this start sets, not a value left by an earlier one.
		AnvilAPI.warp = null;
		// A new server over the same folder, so configs and downloads written earlier stay.
		Main.main(new String[] { dir.getPath() });
		server = (CraftServer) Bukkit.getServer();
		main = server.getWorlds().get(0);
	}

	private void feed(String newest) throws Exception {
		File rss = new File(tmp.getRoot(), "server-mods/anvilapi/files.rss");
		rss.getParentFile().mkdirs();
		// The first item is the newest; its link points at the feed file itself, so a download
		// just copies the RSS into the update folder. The second item is never read.
		Files.write(rss.toPath(), ("<rss><channel><item><title>AnvilAPI v" + newest + "</title><link>" + rss.toURI()
				+ "</link></item><item><title>AnvilAPI v1.0</title></item></channel></rss>").getBytes());
	}

	private CraftPlayer join(String name, World world) {
		CraftPlayer player = new CraftPlayer(name, new Location(world, 0.5, 64, 0.5));
		// Players must be in this list for getPlayer and unloadWorld to see them.
		server.getOnlinePlayers().add(player);
		return player;
	}

	private CommandMap commands() {
		return ((AnvilAPI) Bukkit.getPluginManager().getPlugin("AnvilAPI")).getCommandMap();
	}

	@Test
	public void enableWritesConfigFindsPluginsAndHonoursAutoUpdateOff() throws Exception {
		File config = new File(dir, "plugins/AnvilAPI/config.yml");
		// The first start wrote the default config with auto-update on.
		assertEquals("auto-update: true\n", new String(Files.readAllBytes(config.toPath())));
		assertNotNull(AnvilAPI.warp);
		assertTrue(AnvilAPI.anvilCMD());
		assertNotNull(commands());
		Files.write(config.toPath(), "auto-update: false\n".getBytes());
		feed("1.1");
		restart();
		// With auto-update off, even a different feed version gives no download.
		assertFalse(update.exists());
	}

	@Test
	public void updaterDownloadsOnlyAnotherVersion() throws Exception {
		feed("1.1");
		restart();
		// Version 1.1 differs, so the restart downloaded; delete returns true only if the file was
		// there.
		assertTrue(update.delete());
		feed("1.0");
		restart();
		// No download is expected for 1.0, the version the running plugin reports.
		assertFalse(update.exists());
	}

	@Test
	public void warpsAreSavedRunAsCommandsAndRemoved() throws Exception {
		CraftPlayer steve = join("Steve", main);
		AnvilAPI.createWarp("spawn", new Location(main, 1, 2, 3), 4, 5);
		AnvilAPI.createWarp("home", new Location(main, 7, 8, 9), 0, 0);
		// Read back from disk to prove createWarp saved the file, not just memory.
		FileConfiguration saved = new FileConfiguration(new File(dir, "plugins/AdvancedWarp/config.yml"));
		assertEquals(Arrays.asList("spawn", "home"), saved.getList("Warps"));
		assertEquals(saved.getList("Warps"), saved.getList("Commands"));
		// createWarp's third argument is stored as Yaw and its fourth as Pitch, both coming back
		// as doubles.
		assertEquals(Arrays.asList(3.0, 5.0, 4.0),
				Arrays.asList(saved.get("Warps.spawn.z"), saved.get("Warps.spawn.Pitch"), saved.get("Warps.spawn.Yaw")));
		// The warp's name now dispatches as a command that moves the player to its saved block.
		assertTrue(commands().dispatch(steve, "spawn"));
		assertEquals(1, steve.getLocation().getBlockX());
		assertTrue(commands().dispatch(steve, "home"));
		assertEquals(7, steve.getLocation().getBlockX());

		AnvilAPI.removeWarp("spawn");
		assertEquals(Arrays.asList("home"), AnvilAPI.warp.getConfig().getList("Warps"));
		assertEquals(Arrays.asList("home"), AnvilAPI.warp.getConfig().getList("Commands"));

		restart();
		steve = join("Steve", main);
		// The restart made a new command map, so the warp has no command until registerCommand
		// runs again.
		assertFalse(commands().dispatch(steve, "home"));
		AnvilAPI.registerCommand("home");
		assertTrue(commands().dispatch(steve, "home"));
		assertEquals(7, steve.getLocation().getBlockX());

		Plugin advancedWarp = AnvilAPI.warp;
		AnvilAPI.warp = null;
		AnvilAPI.createWarp("shop", main.getSpawnLocation(), 0, 0);
		// With warp null, createWarp has no config to write to, so no entry appears.
		assertNull(advancedWarp.getConfig().get("Warps.shop.x"));
	}

	@Test
	public void packetGoesOnlyToTheNamedPlayer() {
		CraftPlayer alex = join("Alex", main), steve = join("Steve", main);
		// An empty subclass is enough, since only identity is compared.
		Packet packet = new Packet() { };
		AnvilAPI.sendPacket("Alex", packet);
		// An unknown name sends nothing and must not throw.
		AnvilAPI.sendPacket("Nobody", packet);
		assertEquals(Arrays.asList(packet), alex.getHandle().playerConnection.sent);
		assertTrue(steve.getHandle().playerConnection.sent.isEmpty());
	}

	@Test
	public void worldsAreMadeUnloadedRolledBackAndDeleted() {
		assertTrue(AnvilAPI.generateNewWorld("arena"));
		// A second world of the same name is refused.
		assertFalse(AnvilAPI.generateNewWorld("arena"));
		assertTrue(AnvilAPI.generateNullWorld("void"));
		CraftWorld empty = (CraftWorld) server.getWorld("void");
		// Equals the 16 × 16 × 128 zero bytes of NullWorldGenerator.
		assertArrayEquals(new byte[32768], empty.getGenerator().generate(empty, new Random(), 0, 0));
		assertFalse(empty.canGenerateStructures());

		World arena = server.getWorld("arena");
		// Both players stand in arena, which the stub server refuses to unload until they are
		// moved.
		CraftPlayer alex = join("Alex", arena), steve = join("Steve", arena);
		Location last = new Location(main, 5, 64, 5);
		AnvilAPI.setLastLocationToLoc("Alex", last);
		AnvilAPI.setLastLocationToLoc("Steve", arena.getSpawnLocation());
		assertTrue(AnvilAPI.unloadMap("arena"));
		assertSame(last, alex.getLocation());
		// Alex returns to his saved location; Steve's saved one lies in the world being unloaded,
		// so he lands on the main spawn.
		assertSame(main.getSpawnLocation(), steve.getLocation());
		assertEquals(1, alex.messages.size());
		// Each player gets one message, the same for both.
		assertEquals(alex.messages, steve.messages);
		assertNull(server.getWorld("arena"));
		assertFalse(AnvilAPI.loadMap("missing"));

		AnvilAPI.setSpawnUsingInt("void", 9, 9, 9);
		AnvilAPI.rollback("void");
		// The 9,9,9 spawn is gone after rollback; a freshly made stub world spawns at x 0.
		assertEquals(0, server.getWorld("void").getSpawnLocation().getBlockX());

		// WORLD matches the main world by the case-insensitive lookup, and deleting it is refused.
		assertFalse(AnvilAPI.deleteWorld("WORLD"));
		assertTrue(AnvilAPI.deleteWorld("void"));
		assertFalse(new File(dir, "void").exists());
	}

	@Test
	public void lastLocationIsSetAndRead() {
		CraftPlayer alex = join("Alex", main);
		AnvilAPI.setLastLocationToLoc("Alex", main.getSpawnLocation());
		assertSame(main.getSpawnLocation(), AnvilAPI.getLastLocation("Alex"));
		AnvilAPI.setLastLocationToCurrentLast("Alex");
		// Stores the player's present location object.
		assertSame(alex.getLocation(), AnvilAPI.getLastLocation("Alex"));
		assertNull(AnvilAPI.getLastLocation("Nobody"));
	}

	@Test
	public void spawnIsSetToTheFlooredBlock() {
		AnvilAPI.setSpawnUsingLoc("world", new Location(main, 10.7, 64, -0.5));
		Location spawn = main.getSpawnLocation();
		// Floored, not rounded: 10.7 gives 10 and -0.5 gives -1.
		assertEquals(Arrays.asList(10.0, 64.0, -1.0), Arrays.asList(spawn.getX(), spawn.getY(), spawn.getZ()));
		AnvilAPI.setSpawnUsingInt("world", 1, 2, 3);
		assertEquals(2, main.getSpawnLocation().getBlockY());
	}
}
