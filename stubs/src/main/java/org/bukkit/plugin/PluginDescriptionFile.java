// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** What a plug-in's plugin.yml says: name, version, main class and commands. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		// A missing name gives the text "null" here; Bukkit rejects such a plugin.yml.
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** The command whose name or alias is the label, ignoring case; null when none is. */
	@SuppressWarnings("unchecked")
	public Command getCommand(String label) {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Object aliases = command.getValue().get("aliases");
			for (Object name : aliases instanceof List ? (List<Object>) aliases : Collections.emptyList()) {
				if (label.equalsIgnoreCase(String.valueOf(name))) {
					return new Command(command.getKey(), String.valueOf(command.getValue().get("usage")));
				}
			}
			if (label.equalsIgnoreCase(command.getKey())) {
				return new Command(command.getKey(), String.valueOf(command.getValue().get("usage")));
			}
		}
		return null;
	}
}
