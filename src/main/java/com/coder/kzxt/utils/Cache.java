/*
 * Stores each JSON object as UTF-8 text in a file named by its key, in a Cache folder under the
 * app's cache directory. put writes or overwrites the file; getAsJSONObject reads and parses it
 * back, giving null when the file is missing or unreadable.
 */
package com.coder.kzxt.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps JSON objects in files, one file a key, in the app's cache folder.
 */
public class Cache {
	private File dir;

	private Cache(File dir) {
		this.dir = dir;
		// Creates the folder if it does not exist, so put can open files in it.
		dir.mkdirs();
	}

	public static Cache get(Context context) {
		// Each call builds a new instance over the same folder, so every instance sees the same
		// entries.
		return new Cache(new File(context.getCacheDir(), "Cache"));
	}

	public void put(String key, JSONObject value) {
		// The key is used directly as the file name, and writing the same key again replaces the
		// earlier value.
		try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
			out.write(value.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getAsJSONObject(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// The buffer is sized from the file length and readFully fills it completely, so the
			// whole file is parsed at once.
			byte[] bytes = new byte[(int) file.length()];
			new DataInputStream(in).readFully(bytes);
			return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
