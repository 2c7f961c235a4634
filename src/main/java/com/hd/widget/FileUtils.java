/*
 * Reads the asset emoji_2 as UTF-8 text and returns its lines in file order, one list entry per
 * line with line terminators removed.
 */
package com.hd.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * Returns null, not an empty list, when the asset cannot be opened or read. The finally block
	 * closes the stream even when reading fails partway.
	 */
	public static List<String> getEmojiFile(Context context) {
		try {
			List<String> list = new ArrayList<String>();
			InputStream in = context.getResources().getAssets().open("emoji_2");
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String str;
				while ((str = br.readLine()) != null) {
					list.add(str);
				}
			} finally {
				in.close();
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
