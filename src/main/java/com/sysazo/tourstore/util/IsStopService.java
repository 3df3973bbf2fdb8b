/*
 * Process-wide static flags and thread references with no logic of their own; any code can read or
 * set them.
 */
package com.sysazo.tourstore.util;

/**
 * 判断服务是否继续运行
 */
public class IsStopService {
	public static boolean isStop = false;
	public static boolean serviceStart = false;
	public static Thread thread;

	public static boolean FrontIsStop = false;
	public static Thread FrontThread;
}
