/*
 * A DataInputStream under another name, with no behaviour added.
 */
package com.zalrovex.lib.tool;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 大端二进制读取流
 */
public class ReadBinStream extends DataInputStream {
	public ReadBinStream(InputStream in) {
		super(in);
	}
}
