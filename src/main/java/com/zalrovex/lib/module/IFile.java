package com.zalrovex.lib.module;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 私有文件读写
 */
public interface IFile {
	/** 获取文件输出流，失败时为 null */
	OutputStream write(String name);

	/** 获取文件输入流，文件不存在时为 null */
	InputStream read(String name);
}
