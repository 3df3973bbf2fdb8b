package com.sysazo.tourstore.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {
	private static final String TAG = "FileUtils";

	public static void createFolder(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 目录不存在则创建
	 */
	public static void checkAndCreatFile(String dir) {
		createFolder(dir);
	}

	public static boolean deleteFile(String path) {
		if (StringUtil.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * 数据写入 dir 目录下的 fileName
	 */
	public static void write2Folder(byte[] data, String dir, String fileName) {
		createFolder(dir);
		try {
			write(new File(dir, fileName), data);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 文本写入 dir 目录下的 fileName，返回该文件
	 */
	public static File writeSDFile(String dir, String fileName, String content) throws IOException {
		createFolder(dir);
		File file = new File(dir, fileName);
		write(file, content.getBytes("UTF-8"));
		return file;
	}

	public static String readSDFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 文本存到 Constants.basic_dir 下的 fileName
	 */
	public static void saveToSDCard(String fileName, String content) {
		try {
			writeSDFile(Constants.basic_dir, fileName, content);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 同目录下改名，返回新路径，失败返回原路径
	 */
	public static String reNameFile(String oldPath, String newName) {
		File oldFile = new File(oldPath);
		File newFile = new File(oldFile.getParentFile(), newName);
		return oldFile.renameTo(newFile) ? newFile.getAbsolutePath() : oldPath;
	}

	public static void copyFile2Other(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}

	private static void write(File file, byte[] data) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
