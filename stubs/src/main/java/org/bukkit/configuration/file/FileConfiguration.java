// Stand-in for Bukkit's FileConfiguration: a YAML file over the bundled defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Yaml yaml;
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yaml = new Yaml(options);
		this.file = file;
		if (file.exists()) {
			values.putAll(yaml.load(Files.readString(file.toPath())));
		}
		this.defaults = yaml.load(defaults);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		if (copy) {
			merge(defaults, values);
		}
		return this;
	}

	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		from.forEach((key, value) -> {
			Object present = into.putIfAbsent(key, value);
			if (present instanceof Map && value instanceof Map) {
				merge((Map<String, Object>) value, (Map<String, Object>) present);
			}
		});
	}

	public String getString(String path) {
		Object value = get(values, path);
		return Objects.toString(value != null ? value : get(defaults, path), null);
	}

	private static Object get(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		}
		return section;
	}

	/**
	 * Bukkit's save(File) throws IOException; this one takes no argument and wraps a write failure
	 * in UncheckedIOException.
	 */
	public void save() {
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), yaml.dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
