/*
 * Static helpers that look up a process name by pid and debounce clicks. Both isFastClick
 * overloads share the static lastTime, so a click accepted by one also starts the window that the
 * other checks.
 */
package com.xl.frame.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * 该类抽取项目中比较常用工具方法
 */
public class CommonUtils {

	//根据pid获取进程名称
	public static String getProccesName(Context context, int pid) {
		String processName = null;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> listInfo = am.getRunningAppProcesses();
		// Returns null when the list is null or when no running process has the pid.
		if (listInfo != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : listInfo) {
				if (pid == processInfo.pid) {
					processName = processInfo.processName;
					break;
				}
			}
		}
		return processName;
	}

	private static long lastTime = 0;

	/**
	 * 防快速快速点击操作
	 */
	public static boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		// lastTime moves only when a click is accepted: after an accept at 1000 ms, a call at 1300
		// ms is rejected and one at 1600 ms is accepted, since both are measured from 1000.
		if ((currentTime - lastTime) < 500) {
			return true;
		}
		lastTime = currentTime;

		return false;
	}

	/**
	 * 防快速快速点击操作
	 */
	public static boolean isFastClick(long time) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastTime) < time) {
			return true;
		}
		lastTime = currentTime;

		return false;
	}
}
