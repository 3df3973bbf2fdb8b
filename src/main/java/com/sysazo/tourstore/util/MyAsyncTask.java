/*
 * Runs a three-step request supplied by a MyResponser. It asks for Parameters on the UI thread
 * before starting, passes them to getInfoData on the background thread, and hands the returned
 * object back to postResult on the UI thread.
 */
package com.sysazo.tourstore.util;

import android.os.AsyncTask;

/**
 * 数据异步请求
 */
public class MyAsyncTask extends AsyncTask<Void, Void, Object> {

    private MyResponser responser;

    /**
     * Set in onPreExecute and read in doInBackground; AsyncTask runs those in that order and makes
     * the value visible to the worker thread.
     */
    Parameters parameters;


    public MyAsyncTask(MyResponser responser) {
        this.responser = responser;
    }


    /**
     * 当执行异步请求的一些参数
     */
    @Override
    protected void onPreExecute() {

        parameters = responser.preGetDatas();

    }


    @Override
    protected Object doInBackground(Void... params) {
        return responser.getInfoData(parameters);
    }


    /**
     * 对返回的数据，进行解析
     */
    @Override
    protected void onPostExecute(Object result) {
        responser.postResult(result);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public interface MyResponser {

        /**
         * 获取一些参数
         *
         * @return
         */
        public Parameters preGetDatas();

        /**
         * 对返回的数据，进行解析
         *
         * @param result
         */
        public void postResult(Object result);


        /**
         * 异步数据请求
         *
         * @return
         */
        public Object getInfoData(Parameters parameters);

    }

}
