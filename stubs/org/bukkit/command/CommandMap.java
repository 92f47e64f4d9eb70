// Stand-in for Bukkit's command map.
package org.bukkit.command;

import java.util.*;

public class CommandMap {
	private final Map<String, Command> commands = new HashMap<>();

	public boolean register(String prefix, Command command) {
		// Overwrites a same-named command and ignores prefix, unlike Bukkit.
		commands.put(command.getName().toLowerCase(), command);
		return true;
	}

	/** Runs a typed command line; false when no such command. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
