/*
 * Writes one string to a file in the app's private storage, replacing its old content.
 */
package com.syvodor.push.tool;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class LocalFileWriter {
	private BufferedWriter writer = null;

	/**
	 * Opening with MODE_PRIVATE already truncates the file, before write is called.
	 */
	public LocalFileWriter(Context c, String fileName) {
		super();
		
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
				c.openFileOutput(fileName,Context.MODE_PRIVATE)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The writer is closed after this call, so each instance takes one write. When the file could
	 * not be opened, nothing happens.
	 */
	public final void write(String content) {
		if(null != writer)
		{
			try
			{
				writer.write(content);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
