/*
 * Compresses and decompresses whole byte arrays with gzip, entirely in memory.
 */
package com.oppo.cmn.tools.zip;

import com.oppo.cmn.base.io.stream.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// Closing finishes the gzip stream and writes its trailer, so reading the buffer before
		// this would give incomplete data.
		gzip.close();
		return out.toByteArray();
	}

	public static byte[] uncompress(byte[] data) throws IOException {
		return StreamUtil.readBytes(new GZIPInputStream(new ByteArrayInputStream(data)));
	}
}
