/*
 * Checks an RSS file feed once, inside the constructor, and copies the newest file into an update
 * folder beside the plugin's jar when its version differs from the running one. The feed's first
 * item supplies the version, from the last word of its title, and the download, from its link. Any
 * failure, such as a missing feed, an empty one or a bad link, is only logged and nothing is
 * copied.
 */
package com.github.evvavex.AnvilAPI;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Element;

/**
 * Downloads a plugin's newest file to the update folder, which the server moves in at its next start.
 */
public class Updater {

	/**
	 * How the updater works
	 */
	public enum UpdateType {
		DEFAULT
	}

	/**
	 * Download the newest file when its version differs from the running one. The feed is read
	 * from the system property updater.host, else dev.bukkit.org. A failure is logged.
	 * @param plugin plugin to update
	 * @param slug the plugin's slug on the host
	 * @param file the plugin's jar
	 * @param type how to update
	 * @param announce log what is downloaded
	 */
	public Updater(JavaPlugin plugin, String slug, File file, UpdateType type, boolean announce) {
		String host = System.getProperty("updater.host", "http://dev.bukkit.org");
		try {
			// The newest file is the first item. Its title ends with the version, as in "AnvilAPI v1.1".
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(host + "/server-mods/" + slug + "/files.rss").getElementsByTagName("item").item(0);
			String[] title = item.getElementsByTagName("title").item(0).getTextContent().trim().split("\\s+");
			String version = title[title.length - 1].replaceFirst("^v", "");
			// Only an equal string stops here, so an older version at the top of the feed is
			// downloaded too.
			if (version.equals(plugin.getDescription().getVersion())) return;
			String link = item.getElementsByTagName("link").item(0).getTextContent().trim();
			// With the jar at plugins/AnvilAPI.jar the copy goes to plugins/update/AnvilAPI.jar.
			File update = new File(file.getParentFile(), "update" + File.separator + file.getName());
			update.getParentFile().mkdirs();
			if (announce) plugin.getLogger().info("Downloading version " + version + " from " + link);
			try (InputStream in = new URL(link).openStream()) {
				// REPLACE_EXISTING lets a later check overwrite a download still waiting there.
				Files.copy(in, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			plugin.getLogger().warning("Could not check for updates at " + host + ": " + e);
		}
	}

}
