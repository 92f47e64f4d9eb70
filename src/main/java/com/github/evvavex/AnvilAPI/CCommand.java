/*
 * A named command whose every run is passed to an executor supplied later, so setExecutor must
 * come before the first run.
 */
package com.github.evvavex.AnvilAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * A command registered at runtime that hands its work to an executor.
 */
public class CCommand extends Command {

	private CommandExecutor executor;

	/**
	 * Make a command
	 * @param name command name
	 */
	public CCommand(String name) {
		super(name);
	}

	/**
	 * Set the executor that runs this command
	 * @param executor the executor
	 */
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Run the command through its executor
	 * @return the executor's answer
	 */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Passes this command itself, so one executor can serve many commands and tell them apart
		// by name.
		return executor.onCommand(sender, this, label, args);
	}

}
