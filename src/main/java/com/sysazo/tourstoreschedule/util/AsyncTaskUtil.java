package com.sysazo.tourstoreschedule.util;

import android.os.AsyncTask;

/**
 * 后台任务：doInBackground 在后台线程执行，完成后在主线程回调 onPostExecute
 */
public abstract class AsyncTaskUtil {

	protected abstract void doInBackground();

	protected void onPostExecute() {
	}

	public void execute() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				AsyncTaskUtil.this.doInBackground();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				AsyncTaskUtil.this.onPostExecute();
			}
		}.execute();
	}
}
