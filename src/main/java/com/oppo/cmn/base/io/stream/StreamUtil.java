package com.oppo.cmn.base.io.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {
	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		// Reads the whole stream into memory.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/**
	 * Copies the stream to its end into out, closes both and returns the count.
	 */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		// A long count keeps totals past 2 GB from overflowing.
		long count = 0;
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				count += read;
			}
		} finally {
			in.close();
			out.close();
		}
		return count;
	}
}
