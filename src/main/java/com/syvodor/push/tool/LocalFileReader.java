/*
 * Reads a whole file from the app's private storage as one string. The file is opened in the
 * constructor and closed by readContent, so each instance reads only once.
 */
package com.syvodor.push.tool;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public final class LocalFileReader {
	private BufferedReader reader = null;

	/**
	 * A missing file leaves reader null, and readContent then returns null.
	 */
	public LocalFileReader(Context c, String fileName) {
		super();
		
		try {
			reader = new BufferedReader(new InputStreamReader(c.openFileInput(fileName)));
		} catch (FileNotFoundException e) {}
	}

	/**
	 * Lines are joined without breaks. An empty file gives "", and an I/O error gives null.
	 */
	public final String readContent() {
		if (this.reader == null) {
			return null;
		}
		else {
			String content = "";
			while (true) {
				try {
					String line = this.reader.readLine();
					
					if (line == null) {
						break;
					}
					
					content = content + line;
				}
				catch (IOException e) {
					return null;
				}
			}
			
			try {
				this.reader.close();
				return content;
			}
			catch (IOException e) {}
		}
		return null;
	}
}
