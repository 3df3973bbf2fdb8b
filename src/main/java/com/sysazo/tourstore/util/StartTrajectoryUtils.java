package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.Intent;

import com.sysazo.tourstore.service.SaveInfoService;

/**
 * 应用启动时启动 SaveInfoService，由它按存下的轨迹任务设定今天的定位闹钟
 */
public class StartTrajectoryUtils {

	/**
	 * 在 DemoApplication.onCreate 设置实例之前调用，所以只用传入的 context
	 */
	public static void init(Context context) {
		context.startService(new Intent(context, SaveInfoService.class));
	}
}
