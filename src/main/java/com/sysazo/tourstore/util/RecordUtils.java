/*
 * Wraps one shared MediaRecorder for AMR voice recording and one shared MediaPlayer for playback.
 * Recording runs startRecord, then stopRecord. startMediaPlayer reposts a progress Runnable every
 * 100 ms until playback completes or stopMediaPlayer removes it. Both media objects are static, so
 * every user of the singleton shares them.
 */
package com.sysazo.tourstore.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

public class RecordUtils {
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance. That thread
     * must have a Looper, and the progress updates run on it.
     */
    private Handler               mHandler = new Handler();
    private Runnable              updateProgress;
    public static MediaPlayer     mPlayer  = new MediaPlayer();
    private static RecordUtils    recordUtils;
    private static MediaRecorder  mRecorder;

    private RecordUtils() {
    }

    public static RecordUtils getInstance() {
        if (recordUtils == null) {
            recordUtils = new RecordUtils();
        }
        return recordUtils;
    }

    private static MediaRecorder getMediaRecorder() {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        return mRecorder;
    }

    /**
     * 开始录制
     */
    public int startRecord(String saveAbPath) {
        int resultInfo = 0;
        // Returns -1 without touching the recorder when no SD card is present; otherwise it
        // returns 0.
        if (MyUtils.haveSdCard()) {
            System.out.println("保存文件到：" + saveAbPath);
            mRecorder = getMediaRecorder();
            // MediaRecorder needs this order before prepare: audio source, then output format,
            // then encoder, then output file.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(saveAbPath);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                // A prepare failure is only logged. The recorder is released and set to null, the
                // method still returns 0, and a later stopRecord does nothing.
                Log.e("LinkMan StartRecord : ", "prepare() failed");
                mRecorder.release();
                mRecorder = null;
            }
        } else {
            resultInfo = -1;
        }
        return resultInfo;
    }


    /**
     * 停止录制
     */
    public void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            // A released recorder cannot be reused, so clearing it makes getMediaRecorder build a
            // new one for the next recording.
            mRecorder = null;
        }
    }
    /**
     * 播放录音文件
     * @param recordAbPath
     * @param curProgressBar
     * @param curTimeTv
     */
    public void startMediaPlayer(String recordAbPath, final ProgressBar curProgressBar,
                                    final TextView curTimeTv, final TextView tv_end_time,
                                    final Button btn_play) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            // Stopping before updateProgress is reassigned lets stopMediaPlayer remove the
            // Runnable still posted from the previous playback.
            stopMediaPlayer(curProgressBar, btn_play);
        }
        updateProgress = new Runnable() {
            public void run() {
                int mPosition = mPlayer.getCurrentPosition();
                int mMax = mPlayer.getDuration();
                curProgressBar.setMax(mMax);
                curProgressBar.setProgress(mPosition);
                curTimeTv.setText(MyUtils.getCurRecordTime(mPosition));
                // Reposts itself every 100 ms; the progress bar's maximum is the duration in
                // milliseconds.
                mHandler.postDelayed(this, 100);
            }
        };
        try {
            // setDataSource needs an idle player; the reset calls in stopMediaPlayer, the
            // completion listener and the catch block put it back in that state.
            mPlayer.setDataSource(recordAbPath);
            mPlayer.prepare();
            mPlayer.start();
            tv_end_time.setText(MyUtils.getCurRecordTime(mPlayer.getDuration()));

            // 更新进度条
            mHandler.postDelayed(updateProgress, 0);

            // 播放完成
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        curProgressBar.setProgress(mp.getDuration());
                        mp.reset();
                        btn_play.setEnabled(true);
                        mHandler.removeCallbacks(updateProgress);
                    }
                }
            });
        } catch (IOException e) {
            Log.e("from Linkman playRecord : ", e.toString());
            // Reset after a failed load so the next call can set a data source again.
            mPlayer.reset();
        }

    }
        public void stopMediaPlayer(ProgressBar curProgressBar,Button btn_play){
            if (mPlayer != null) {
                mPlayer.pause();
                mPlayer.reset();
                btn_play.setEnabled(true);
                curProgressBar.setProgress(0);
                mHandler.removeCallbacks(updateProgress);
            }
        }
}
