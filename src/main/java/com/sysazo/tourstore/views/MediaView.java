/*
 * Builds one survey row for a store visit option, where the user takes photos and records a voice
 * note by holding a button, and keeps the recording in the local greenDAO database. A constructor
 * stores the ids and views it is given, inflates the layout and calls one of two initData
 * variants. Each variant wires the photo, touch, long-click and grid listeners and calls showViews
 * to show any saved recording and apply the photo limit. A long press runs startRecord. A touch
 * release or cancel, or the recorder's max-duration callback, ends in stopRecord. stopRecord keeps
 * a file of at least two seconds through saveCurRecordResult and then refreshes the row with
 * showViews.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.PhotoDetailActivity;
import com.sysazo.tourstore.adapters.ImageGVAdapter;
import com.sysazo.tourstore.bean.PhotoDetailInfo;
import com.sysazo.tourstore.managers.MediaManager;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Message_Source;
import de.greenrobot.daoexample.tb_Message_SourceDao;
import de.greenrobot.daoexample.tb_VisitStore_Message;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class MediaView extends LinearLayout {
	/**
	 * The recorder and record path are static, so all MediaView instances share them; each
	 * instance keeps its own context and visit id.
	 */
	private Context mContext;
	private static MediaRecorder mRecorder;
	private static final String TAG = "MediaView : ";
	public ImageGVAdapter adapter;
	private MyBtnCallback callback;
	/**
	 * Passed unchanged to every ImageGVAdapter this row creates.
	 */
	private String type = "1";
	private String visitstore_id;
	public String optionId;
	private String messageID;
	/**
	 * Set to a new file path on each long press, then read by stopRecord and saveCurRecordResult
	 * to measure, delete or store that file.
	 */
	public static String recordAbsPath = "";
	/**
	 * Used only when saveCurRecordResult has to create a new message row.
	 */
	public static String mediaResOptionName = "";
	public static int mediaResOptionType = 0;
	private RelativeLayout rl_play_record;
	private LinearLayout voicePbLl;
	private ScrollView scrollView;
	private ImageView voiceIv;
	/**
	 * Time of the last ACTION_DOWN, used by touchUp to detect releases that come less than 500 ms
	 * after the press.
	 */
	private long time_down;
	/**
	 * Toggled by a long press on a grid item and reset to false by every showViews call.
	 */
	public boolean toDelPhoto = false;
	private Button btn_photo, btn_record;
	private MyGridView gv_for_image;
	/**
	 * Guards onLongClick so a second long press cannot start another recording while one is
	 * running.
	 */
	private boolean isRecording = false;
	/**
	 * True when the gesture ended in ACTION_CANCEL; stopRecord then deletes a too-short file
	 * without showing the toast.
	 */
	private boolean isCanceled = false;
	/**
	 * 15 seconds in milliseconds, passed to MediaRecorder.setMaxDuration so the recorder stops
	 * itself at that length.
	 */
	private int timeLimit = 15 * 1000;
	/**
	 * Created on the thread that constructs the view, so updateProgress runs on that thread every
	 * 100 ms.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set by the max-duration callback so touchUp skips a second stopRecord after the recorder has
	 * already stopped itself.
	 */
	private boolean maxDurationReached = false;
	private String surveyId;
	private Integer required;
	private String username,storename;
	/**
	 * Indexed by the voice grade from Utils.getVoiceGradeByMediaRecorder; grade 0 shows the first
	 * of the eight images.
	 */
	private int[] voiceGradeRes = { R.drawable.icon_voice_grade1, R.drawable.icon_voice_grade2, R.drawable.icon_voice_grade3,
			R.drawable.icon_voice_grade4, R.drawable.icon_voice_grade5, R.drawable.icon_voice_grade6, R.drawable.icon_voice_grade7,
			R.drawable.icon_voice_grade8 };
	
	/**
	 * Only calls super, so the context, callback, ids and child views stay unset; only the other
	 * two constructors set up a working row.
	 */
	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * messageID is assigned before initData runs, because showViews reads it to look up an
	 * existing recording.
	 */
	public MediaView(Context context, String tagId, String messageID, String id, MyBtnCallback callback, String type,
					 LinearLayout voicePbLl, ScrollView scrollView, String surveyId) {
		super(context);
		mContext = context;
		visitstore_id = id;
		this.surveyId = surveyId;
		this.optionId = tagId;
		this.voicePbLl = voicePbLl;
		this.scrollView = scrollView;
		this.type = type;
		this.callback = callback;
		View.inflate(context, R.layout.content_workflow_media, this);
		this.messageID = messageID;
		initData(optionId, messageID);
	}

	/**
	 * Also stores username and storename for the photo click handler and uses the four-argument
	 * initData, which shows the item name and required marker.
	 */
	public MediaView(Context context, String tagId, String messageID, String id, MyBtnCallback callback, String type,
					 LinearLayout voicePbLl, ScrollView scrollView, String surveyId, String itemname, Integer required,
					 String storename, String username) {
		super(context);
		mContext = context;
		visitstore_id = id;
		this.surveyId = surveyId;
		this.optionId = tagId;
		this.voicePbLl = voicePbLl;
		this.scrollView = scrollView;
		this.type = type;
		this.callback = callback;
		this.storename=storename;
		this.required=required;
		this.username=username;
		View.inflate(context, R.layout.content_workflow_media, this);
		this.messageID = messageID;
		initData(optionId, messageID, itemname, required);
	}

	protected void initData(String resourceid, String messageid, String itemname, Integer required) {
		TextView media_name = (TextView)findViewById(R.id.media_name);
		RelativeLayout rel_media_photo = (RelativeLayout)findViewById(R.id.rel_media_photo);
		RelativeLayout rel_media_sound =(RelativeLayout)findViewById(R.id.rel_media_sound);

		rel_media_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the user and store names on to the photo handler, then reports this
				// option id to the row's callback.
				MediaManager.getInstance().handlePhotoFile((Activity) mContext,username,storename);
				callback.clickCallback(optionId);
			}
		});
		
		gv_for_image = (MyGridView) findViewById(R.id.gv_for_image);
		gv_for_image.setPreventScroll(true);
		rl_play_record = (RelativeLayout) findViewById(R.id.rl_play_record);
		// The volume image is looked up in the caller's shared progress layout, not in this row's
		// own layout.
		voiceIv = (ImageView) voicePbLl.findViewById(R.id.voiceIv);
		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_record = (Button) findViewById(R.id.btn_record);
		// Runs only after rl_play_record and btn_photo are found, because showViews changes both.
		showViews();

		// 为录音按钮的长按事件设置监听器
		rel_media_sound.setOnLongClickListener(longClickListener);
		// The touch listener returns false, so the same press still reaches the long-click
		// listener that starts recording. ACTION_DOWN stops the ScrollView from taking over the
		// gesture, records the press time and clears maxDurationReached. Both ACTION_UP and
		// ACTION_CANCEL go to touchUp; only cancel sets isCanceled.
		rel_media_sound.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int buttonState = event.getAction();
				switch (buttonState) {
					case MotionEvent.ACTION_DOWN:
						scrollView.requestDisallowInterceptTouchEvent(true);
						Loger.e(this, "ACTION_DOWN");
						time_down = System.currentTimeMillis();
						maxDurationReached = false;
						break;
					case MotionEvent.ACTION_UP:
						Loger.e(this, "ACTION_UP");
						isCanceled = false;
						touchUp();
						break;
					case MotionEvent.ACTION_CANCEL:
						isCanceled = true;
						Loger.e(this, "ACTION_CANCEL");
						touchUp();
						break;
				}
				return false;
			}
		});

		// The adapter starts with delete mode off; panduan_display must run after this line
		// because it reads the adapter's item count.
		adapter = new ImageGVAdapter(mContext, resourceid, false,
				visitstore_id, callback, type, surveyId);
		gv_for_image.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		panduan_display();
		gv_for_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(mContext, PhotoDetailActivity.class);
				PhotoDetailInfo photoDetailInfo = new PhotoDetailInfo(position, MyUtils.getPhotoList(optionId,visitstore_id));
				intent.putExtra("PhotoDetailInfo", photoDetailInfo);
				mContext.startActivity(intent);
			}
		});
		// A null required value leaves the layout's own label text. A value of 0 shows the plain
		// name, 1 adds the red marker, and any other value changes nothing.
		if (required!=null){
			if (required==0){
				media_name.setText(itemname);
			}else if (required==1){
				itemname = itemname + "(必填)";
				// 创建字符串
				SpannableStringBuilder builder = new SpannableStringBuilder(itemname);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED); // 颜色
                // The appended marker is four characters long, so the last four are colored. For
                // example, "Shelf" becomes "Shelf(必填)" with length 9, and the span covers
                // positions 5 to 9.
                builder.setSpan(redSpan, itemname.length()-4, itemname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				media_name.setText(builder);
				// 已有照片或录音时显示白色背景，否则标红
				if (adapter.getCount()>1||rl_play_record.getVisibility()==View.VISIBLE){
					setBackgroundColor(getResources().getColor(R.color.white));
				}else {
					setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
				}
			}
		}

		setTag(4);
	}

	/**
	 * Wires btn_photo and btn_record instead of the relative layouts and calls the photo handler
	 * without user or store names. It also adds a long press on the grid that toggles delete mode.
	 */
	protected void initData(String resourceid, String messageid){
		MyGridView gv_for_image = (MyGridView) findViewById(R.id.gv_for_image);
		gv_for_image.setPreventScroll(true);
		rl_play_record = (RelativeLayout) findViewById(R.id.rl_play_record);
		voiceIv = (ImageView) voicePbLl.findViewById(R.id.voiceIv);
		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_record = (Button) findViewById(R.id.btn_record);

		showViews();
		btn_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaManager.getInstance().handlePhotoFile((Activity) mContext);
				callback.clickCallback(optionId);
			}
		});

		// 为录音按钮的长按事件设置监听器
		btn_record.setOnLongClickListener(longClickListener);
		btn_record.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int buttonState = event.getAction();
				switch (buttonState) {
					case MotionEvent.ACTION_DOWN:
						scrollView.requestDisallowInterceptTouchEvent(true);
						Loger.e(this, "ACTION_DOWN");
						time_down = System.currentTimeMillis();
						maxDurationReached = false;
						break;
					case MotionEvent.ACTION_UP:
						Loger.e(this, "ACTION_UP");
						isCanceled = false;
						touchUp();
						break;
					case MotionEvent.ACTION_CANCEL:
						isCanceled = true;
						Loger.e(this, "ACTION_CANCEL");
						touchUp();
						break;
				}
				return false;
			}
		});

		adapter = new ImageGVAdapter(mContext, resourceid, false, visitstore_id, callback, type, surveyId);
		gv_for_image.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gv_for_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(mContext, PhotoDetailActivity.class);
				PhotoDetailInfo photoDetailInfo = new PhotoDetailInfo(position, MyUtils.getPhotoList(optionId,visitstore_id));
				intent.putExtra("PhotoDetailInfo", photoDetailInfo);
				mContext.startActivity(intent);
			}
		});

		// Toggles delete mode on each long press. When the adapter and its vg exist, the flag is
		// changed in place; otherwise the adapter is rebuilt with the new flag. Returning true
		// consumes the press, so the item click does not also open the detail screen.
		gv_for_image.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				toDelPhoto = !toDelPhoto;
				if (adapter != null && adapter.vg != null) {
					adapter.delete = toDelPhoto;
					adapter.showDelView();
				} else {
					adapter = new ImageGVAdapter(mContext, resourceid, toDelPhoto, visitstore_id, callback, type, surveyId);
					gv_for_image.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					adapter.showDelView();
				}
				return true;
			}
		});

		setTag(4);
	}
	
	/**
	 * 长按开始录音
	 */
	OnLongClickListener longClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			Loger.e(this, "onLongClick");
			if (!isRecording) {
				Loger.e(this, "开始录音");
				FileUtils.checkAndCreatFile(Constants.recordDir);
				recordAbsPath = Constants.recordDir + MyUtils.generateFileName() + ".amr";
				startRecord(recordAbsPath);
			}
			return false;
		}
	};
	/**
	 * Reads the recorder's peak amplitude and shows the matching volume image. It reposts itself
	 * every 100 ms, even when mRecorder is null, until stopRecord removes the callback.
	 */
	private Runnable updateProgress = new Runnable() {
		public void run() {
			if (mRecorder != null) {
				int voiceGrade = Utils.getVoiceGradeByMediaRecorder(mRecorder.getMaxAmplitude());
				System.out.println("dirActivity 返回的当前音量等级： " + voiceGrade);
				voiceIv.setImageResource(voiceGradeRes[voiceGrade]);
			}
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * While recording, every release stops the recorder unless the 15-second limit already stopped
	 * it; in that case only the flag is cleared. For example, a release 300 ms after the press
	 * calls stopRecord, and stopRecord deletes the short file. A release after the automatic stop
	 * at 15 s just resets maxDurationReached. It returns false in every case.
	 */
	public boolean touchUp() {
		if (isRecording) {
			// A release within 500 ms of ACTION_DOWN also stops the recorder; the short file is discarded.
			if (System.currentTimeMillis() - time_down < 500) {
				Loger.e(this, "事件太短");
				stopRecord();
			} else {
				if (maxDurationReached) {
					maxDurationReached = false;
				} else {
					stopRecord();
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Looks for a type-2 source row owned by the current user for messageID. If the first such
	 * row's file exists, it shows the play row and a white background; if the file is gone, it
	 * deletes that row. It then turns the photo button back on and turns it off again when the
	 * option's photo count reaches Constants.MAX_CAPTURE_COUNT.
	 */
	public void showViews() {
		toDelPhoto = false;
		tb_Message_SourceDao sourceDao = DemoApplication.getInstance().daoSession.getTb_Message_SourceDao();
		//查询该条记录是否有录音资源
		QueryBuilder<tb_Message_Source> recordQB = sourceDao.queryBuilder()
															.where(tb_Message_SourceDao.Properties.Message_id.eq(messageID))
															.where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
															.where(tb_Message_SourceDao.Properties.Type.eq(2));
		if (recordQB.buildCount().count() > 0) {
			tb_Message_Source message_Source = recordQB.list().get(0);
			File recordFile = new File(message_Source.getPath());
			if (recordFile.exists() && recordFile.isFile()) {
				rl_play_record.setVisibility(View.VISIBLE);
				MyUtils.setRecordViewContent(rl_play_record, recordFile.getAbsolutePath());
				setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				// 录音文件已不存在，删除该资源记录
				sourceDao.deleteByKey(message_Source.getId());
			}
		}

		btn_photo.setEnabled(true);
		btn_photo.setBackgroundResource(R.drawable.btn_capture_select);
		if (MyUtils.getPhotoList(optionId,visitstore_id).size() >= Constants.MAX_CAPTURE_COUNT) {
			btn_photo.setEnabled(false);
			btn_photo.setBackgroundResource(R.drawable.btn_photo_disable);
		}
	}
	/**
	 * 录音开始
	 */
	public void startRecord(String path) {
		if (MyUtils.haveSdCard()) {
			isRecording = true;
			btn_record.setOnLongClickListener(null);
			voicePbLl.setVisibility(View.VISIBLE);
			Loger.d(this, "保存文件到：" + path);
			mRecorder = getRecorderInstance();
			/** * 准备录制 */
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
			// 设置录音文件的输出路径
			mRecorder.setOutputFile(path);
			mRecorder.setMaxDuration(timeLimit);
			mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				/** * 录音状态监听 */
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					// The flag is set before stopRecord, so the later ACTION_UP goes through
					// touchUp without stopping the recorder a second time.
					if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
						Loger.e(this, "录音达到最大时间");
						maxDurationReached = true;
						ToastUtils.showInCenter(mContext, "达到最长时间,录音已经停止");
						stopRecord();
					}
				}
			});
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (Exception e) {
				Log.e("LinkMan StartRecord : ", "prepare() failed");
				mRecorder.release();
				mRecorder = null;
				isRecording = false;
				btn_record.setOnLongClickListener(longClickListener);
				voicePbLl.setVisibility(View.GONE);
				return;
			}
			// Volume polling starts only after the recorder has started.
			mHandler.postDelayed(updateProgress, 0);
		} else {
			ToastUtils.showInCenter(mContext, "请插入sd卡以支持录音");
		}
	}
	/**
	 * 录音终止
	 */
	public void stopRecord() {
		//精确到秒，对按钮做一些UI变化，清理一下资源，回收申请的系统资源。
		isRecording = false;
		btn_record.setOnLongClickListener(longClickListener);
		if (null != mRecorder) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.e(TAG, "stop() failed");
			}
			btn_record.setEnabled(true);
			mRecorder.release();
			mRecorder = null;
			mHandler.removeCallbacks(updateProgress);
		}

		if (!StringUtil.isEmpty(recordAbsPath)) {
			int timeSeconds = MyUtils.getRecordSeconds(recordAbsPath);
			voicePbLl.setVisibility(View.GONE);
			if (timeSeconds < 2) {
				FileUtils.deleteFile(recordAbsPath);
				if(!isCanceled){
					ToastUtils.showInCenter(mContext, "录音不得时间短于2秒钟!");
				}
			} else {
				callback.clickCallback(optionId);
				saveCurRecordResult();
				showViews();
			}
			// Hands gesture handling back to the ScrollView only when a record path is set.
			scrollView.requestDisallowInterceptTouchEvent(false);
		}
	}
	/**
	 * MediaRecorder实例化
	 * @return MediaRecorder
	 */
	private MediaRecorder getRecorderInstance() {
		if (null == mRecorder) {
			mRecorder = new MediaRecorder();
		}
		return mRecorder;
	}
	/**
	 * 将一条录音记录保存到数据库
	 */
	private void saveCurRecordResult() {
		tb_VisitStore_MessageDao messageDao = DemoApplication.getInstance()
				.daoSession.getTb_VisitStore_MessageDao();

		tb_Message_SourceDao sourceDao = DemoApplication.getInstance()
				.daoSession.getTb_Message_SourceDao();

		QueryBuilder<tb_VisitStore_Message> messageQB = messageDao.queryBuilder()
				.where(tb_VisitStore_MessageDao.Properties.Option_id
						.eq(optionId))
				.where(tb_VisitStore_MessageDao.Properties.Visitstore_id
						.eq(visitstore_id));

		int message_id = 0;
		
		// 如果当前访店已经存在一个消息的记录
		if (messageQB.buildCount().count() > 0) {
			tb_VisitStore_Message messageExist = messageQB.list().get(0);
			//更改访问状态为修改
			int status = LocalDataStatusUtil
					.getTb_VisitStore_Status(Integer
							.parseInt(visitstore_id));
			// The test holds for any nonzero visit status, and such a status is set to 2 on both
			// the message and the visit; a status of 0 is left unchanged.
			if (status != 0||status==2) {
				messageExist.setStatus(2);
				LocalDataStatusUtil.setTb_VisitStore_Status(visitstore_id,
						2);
			}
			messageExist.setModifydate(new Date());
			messageExist.setModifyuid(UserInfoUtils.getUser_id());
			// insertOrReplace returns the row key, narrowed to int and used as the message id for
			// the source rows.
			message_id = (int) messageDao.insertOrReplace(messageExist);
		} else {
			//如果不存在一个消息记录，新建一个消息的记录
			tb_VisitStore_Message messageTemp = new tb_VisitStore_Message(null,
					Integer.valueOf(UserInfoUtils.getSeller_id()),
					Integer.parseInt(visitstore_id), Integer.parseInt(optionId),
					mediaResOptionType, mediaResOptionName, null, "", "", new Date(),
					Integer.valueOf(UserInfoUtils.getUser_id()),
					Integer.valueOf(UserInfoUtils.getUser_id()),
					new Date(), 0, 0, 0);
		
			int status = LocalDataStatusUtil
					.getTb_VisitStore_Status(Integer
							.parseInt(visitstore_id));
			if (status != 0||status==2) {
				messageTemp.setStatus(2);
				LocalDataStatusUtil.setTb_VisitStore_Status(visitstore_id,
						2);
			}
			message_id = (int) messageDao.insert(messageTemp);
		}
		
		// Updating messageID lets the showViews call that follows in stopRecord find the source
		// inserted here.
		messageID = message_id+"";
		int status = LocalDataStatusUtil
				.getTb_VisitStore_Status(Integer
						.parseInt(visitstore_id));
		if (status != 0||status==2) {
			LocalDataStatusUtil.setTb_VisitStore_Status(visitstore_id,
					2);
		}
		
		//查看当前消息记录是否存在录音资源
		QueryBuilder<tb_Message_Source> recordSourceQB = sourceDao.queryBuilder()
				.where(tb_Message_SourceDao.Properties.Message_id.eq(message_id))
				.where(tb_Message_SourceDao.Properties.Type.eq(2));
		//录音消息的资源类型为数值2
		//如果已经存在录音资源
		if (recordSourceQB.buildCount().count()>0) {
			//删除已经存在的录音消息
			List<tb_Message_Source> querylist = recordSourceQB.list();
			for (tb_Message_Source source : querylist) {
				sourceDao.deleteByKey(source.getId());
			}
		} 
		//新建一条录音消息
		tb_Message_Source messageSourceTemp = new tb_Message_Source(null,message_id,
				1,2,recordAbsPath,new Date(),
				Integer.valueOf(UserInfoUtils.getUser_id()), 0);
		sourceDao.insert(messageSourceTemp);
	}

	
	/**
	 * 显示图片 跟语音部分是否显示
	 */
	public void panduan_display() {
		if (adapter.getCount() > 1) {
			gv_for_image.setVisibility(View.VISIBLE);
		} else {
			gv_for_image.setVisibility(View.GONE);
		}
	}

	public Integer getRequired() {
		return required;
	}

	/**
	 * required is only read in the constructor's initData, so setting it later does not redraw the
	 * label or background.
	 */
	public void setRequired(Integer required) {
		this.required = required;
	}
}
