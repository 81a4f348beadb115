// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit;

/** A colour code: the section sign and one character, as chat and signs carry it. */
public enum ChatColor {
	BLACK('0'), BLUE('9'), GREEN('a'), RED('c'), GOLD('6'), GRAY('7'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String text) {
		// Removes the section sign before any character, not only colour codes as Bukkit does.
		return text.replaceAll("\u00A7.", "");
	}
}
