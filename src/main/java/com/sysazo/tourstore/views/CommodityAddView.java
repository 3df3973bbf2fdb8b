/*
 * A survey option row that lets the user take photos for a product and record short voice notes.
 * Photos come from the local greenDAO tables: optionMessages finds the message rows for this
 * competition, product, survey and option, the first row's id becomes messageId, and refushPhoto
 * loads that message's source rows into the grid. A long press on the sound area starts a
 * MediaRecorder writing an AMR-WB file. The touch listener's up or cancel calls touchUp to stop
 * it, and stopRecord keeps files of two seconds or more and reports them through the callback.
 * While recording, a Handler redraws the volume icon every 100 ms.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.PhotoDetailActivity;
import com.sysazo.tourstore.activity.homepageactivity.CommodityCameraAty;
import com.sysazo.tourstore.bean.DonwloadResInfo;
import com.sysazo.tourstore.bean.PhotoDetailInfo;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_Message;
import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;
import de.greenrobot.daoexample.tb_Compete_Survey_Message_Source;
import de.greenrobot.daoexample.tb_Compete_Survey_Message_SourceDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 调查问卷 影像结构
 */
public class CommodityAddView extends LinearLayout {

	private Button btn_photo;//点击跳入拍照页面
	private RelativeLayout rl_play_record;
	private ImageView voiceIv;
	private MyGridView gv_for_image;
	
	private List<tb_Compete_Survey_Message_Source> message_Sources;//图片集合
	/**
	 * Set by startRecord once recording begins and cleared by stopRecord or by a failed
	 * prepare/start; onLongClick starts a new recording only while this is false.
	 */
	private boolean isRecording = false;//判断是否正在录音
	/**
	 * True when the gesture ended with ACTION_CANCEL; stopRecord then deletes a too-short file
	 * without showing the two-second toast.
	 */
	private boolean isCanceled = false;

	/**
	 * Static and shared by every instance: the path of the newest recording, which stopRecord
	 * measures to keep or delete the file. After the first recording it stays non-empty.
	 */
	public static String recordAbsPath = "";//录音地址
	/**
	 * Static as well, so all instances share one recorder; getRecorderInstance reuses it while it
	 * is not null.
	 */
	private static MediaRecorder mRecorder;
	/**
	 * Time of ACTION_DOWN, compared in touchUp to detect presses shorter than 500 ms.
	 */
	private long time_down;
	/**
	 * Passed to setMaxDuration: 15 * 1000 = 15000 ms.
	 */
	private int timeLimit = 15 * 1000; // 限制时常为15秒

	private Long productId;//产品id
	private Long compete_survey_id;
	private Long compete_id;
	private String surveyId;
	/**
	 * Primary key of the first matching message row; it stays 0 when no row exists, and
	 * refushPhoto then queries message id 0.
	 */
	private long messageId;
	private Context mContext;
	private static String visitstore_id;
	private String type ="1";
	public boolean toDelPhoto = false;


	//动态控件
	private LinearLayout voicePbLl;
	private Button btn_record;

	private ScrollView scrollView;
	private MyBtnCallback callback;
	
	public String optionId;
	private File path;
	public MyGridViewAdapter adapter;//适配器
	private tb_Compete_Survey_MessageDao tb_compete_survey_messageDao;
	private tb_Compete_Survey_Message_SourceDao tb_compete_survey_message_sourceDao;
	private String creatdata;
	private Integer required;

	public CommodityAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Every field must be set before inflate and initData, because initData reads optionId,
	 * voicePbLl, scrollView and the ids. visitstore_id is static, so the latest
	 * constructed view overwrites it for all instances.
	 */
	public CommodityAddView(Context context, String tagId,String id,MyBtnCallback callback,String comitype,LinearLayout voicePb
			, ScrollView scroll,String surveyId,String itemname,Integer required,String creatdata,Long productId,Long compete_survey_id,Long compete_id) {
		super(context);
		mContext =context;
		visitstore_id=id;
		this.surveyId = surveyId;
		this.creatdata=creatdata;
		this.compete_id=compete_id;
		this.optionId = tagId;
		this.voicePbLl = voicePb;//顶部红色图标
		this.scrollView = scroll;//滚动
		this.type=comitype;
		this.callback=callback;
		this.productId=productId;
		this.compete_survey_id=compete_survey_id;
		
		inflate(context, R.layout.content_workflow_media, this);
		this.required =required;//是否必填
		initData(optionId,itemname,required);
	}
	//编辑的时候
	protected void initData(String contentResId,String itemname,Integer required) {
		
		
		tb_compete_survey_message_sourceDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_Message_SourceDao();
		tb_compete_survey_messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();

		TextView media_name = (TextView) findViewById(R.id.media_name);
		media_name.setText(itemname);//itemname
		RelativeLayout rel_media_photo = (RelativeLayout) findViewById(R.id.rel_media_photo);
		RelativeLayout rel_media_sound = (RelativeLayout) findViewById(R.id.rel_media_sound);

		rel_media_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs at least one message row for this option, or get(0) throws
				// IndexOutOfBoundsException; productId must be non-null for toString. The camera
				// screen receives the ids as strings.
				List<tb_Compete_Survey_Message> messages=optionMessages();
				messageId = messages.get(0).getId();
				Intent intent = new Intent(mContext, CommodityCameraAty.class);
				intent.putExtra("creatdata", creatdata);
				intent.putExtra("productId", productId.toString());//传递产品ID
				intent.putExtra("messageId", messages.get(0).getId().toString());
				mContext.startActivity(intent);
			}
		});
		
		gv_for_image = (MyGridView) findViewById(R.id.gv_for_image);
		gv_for_image .setPreventScroll(true);

		rl_play_record = (RelativeLayout) findViewById(R.id.rl_play_record);
		// The volume icon lives in the external voicePbLl, not in this layout, so voicePbLl must
		// be non-null here.
		voiceIv = (ImageView) voicePbLl.findViewById(R.id.voiceIv);

		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_record = (Button) findViewById(R.id.btn_record);

		/*
		 * 长按录音
		 */
		rel_media_sound.setOnLongClickListener(longClickListener);
		//录音结束监听 touch
		rel_media_sound.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Keeps the ScrollView from taking over the gesture while the user holds to
					// record; stopRecord gives the events back once a recording path is set.
					scrollView.requestDisallowInterceptTouchEvent(true);//使scrollview 不拦截滑动事件
					Loger.e(this, "ACTION_DOWN");
					time_down = System.currentTimeMillis();
					// Cleared on each new press so a limit hit in an earlier recording does not
					// affect this one.
					maxDurationReached = false;
					break;
				case MotionEvent.ACTION_UP:
					Loger.e(this, "ACTION_UP");
					// A normal release, so a too-short result still shows its toast.
					isCanceled = false;
					touchUp();
					break;

				case MotionEvent.ACTION_CANCEL:
					isCanceled = true;
					Loger.e(this, "ACTION_CANCEL");
					touchUp();
					break;

				}
				// Returning false leaves the event unconsumed, so the long-click listener still
				// fires and starts recording on the same press.
				return false;
			}
		});
		// Opens the photo viewer at the tapped index and passes it every source path of this
		// option, each with an empty second field.
		gv_for_image .setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(mContext, PhotoDetailActivity.class);
				List<DonwloadResInfo> photos = new ArrayList<DonwloadResInfo>();
				for (tb_Compete_Survey_Message_Source source : message_Sources) {
					photos.add(new DonwloadResInfo(source.getPath(), ""));
				}
				intent.putExtra("PhotoDetailInfo", new PhotoDetailInfo(arg2, photos));
				mContext.startActivity(intent);
			}
		});
		// messageId is looked up here from the first matching message row, if one exists.
		List<tb_Compete_Survey_Message> existing=optionMessages();
		if (!existing.isEmpty()) {
			messageId = existing.get(0).getId();
		}
		refushPhoto();
		this.setTag(4);
	}
	/**
	 * The message rows of this option for this product and survey. optionId must parse as an int,
	 * or Integer.parseInt throws.
	 */
	private List<tb_Compete_Survey_Message> optionMessages() {
		return tb_compete_survey_messageDao.queryBuilder()
				.where(tb_Compete_Survey_MessageDao.Properties.Compete_id.eq(compete_id))
				.where(tb_Compete_Survey_MessageDao.Properties.Product_id.eq(productId))
				.where(tb_Compete_Survey_MessageDao.Properties.Compete_survey_id.eq(compete_survey_id))
				.where(tb_Compete_Survey_MessageDao.Properties.Option_id.eq(Integer.parseInt(optionId)))
				.list();
	}
	/*
	 * 长按录音监听
	 */
	View.OnLongClickListener longClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			Loger.e(this, "onLongClick");
			// Ignored while a recording is running. Each recording gets a newly generated .amr
			// file name in the record directory, stored in the static recordAbsPath.
			if (isRecording == false) {
				Loger.e(this, "开始录音");
				FileUtils.checkAndCreatFile(Constants.recordDir);
				recordAbsPath = Constants.recordDir + MyUtils.generateFileName() + ".amr";
				startRecord(recordAbsPath);
			}
			return false;
		}
	};
	/**
	 * Decides whether a release must stop the recorder. Example: down at 1000 ms and up at 1300 ms
	 * gives 300 < 500, so recording stops at once, and stopRecord deletes the file as shorter than
	 * 2 seconds. On a longer hold, if the 15 s limit already fired, onInfo has stopped the
	 * recorder and isRecording is false, so nothing is done.
	 */
	public boolean touchUp() {
		if (isRecording == true) {
			if (System.currentTimeMillis() - time_down < 500) {
				Loger.e(this, "事件太短");
				stopRecord();
			} else {
				// 录音的时候已经调用了停止 所以这里不用再停止了
				if (maxDurationReached == true) {
					maxDurationReached = false;
				} else {
					stopRecord();
				}
			}
		}
		return false;
	}
	/**
	 * Set by onInfo when the 15 s limit stops recording, so touchUp does not stop the recorder a
	 * second time; reset on each ACTION_DOWN.
	 */
	private boolean maxDurationReached = false;

	/**
	 * Records only when MyUtils.haveSdCard returns true; otherwise it just shows a toast. The
	 * long-click on btn_record is removed while recording, and stopRecord or the failure path puts
	 * it back.
	 */
	public void startRecord(String recordAbsPath) {
		if (MyUtils.haveSdCard()) {
			isRecording = true;
			btn_record.setOnLongClickListener(null);
			voicePbLl.setVisibility(View.VISIBLE);
			Loger.d(this, "保存文件到：" + recordAbsPath);
			// MediaRecorder needs the setters in this order: audio source, then output format,
			// then encoder, then prepare. The file suffix .amr matches the AMR_WB format.
			mRecorder = getRecorderInstance();

			// 开始录音 录音文件的后缀需要与录音格式一致
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 从麦克风采集声音数据;
            //设置输出格式（必须放再MediaRecorder的setAudioSource()方法之后设置） 
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
			// 设置设置音频编码
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
			// 录音文件保存的路径
			mRecorder.setOutputFile(recordAbsPath);// 完整的录音输出文件路径;
			// 设置最大录音时长，单位为毫秒
			mRecorder.setMaxDuration(timeLimit);
			mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
						Loger.e(this, "录音达到最大时间");
						maxDurationReached = true;
						ToastUtils.showInCenter(mContext, "达到最长时间,录音已经停止");
						stopRecord();
					}
				}

			});
			// If prepare or start throws, the recorder is released and the flags, long-click
			// listener and progress bar are reset, so the next long press can retry; no progress
			// update is posted.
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

			// A delay of 0 runs the first volume update at once; updateProgress then reposts
			// itself every 100 ms until stopRecord removes it.
			mHandler.postDelayed(updateProgress, 0);
		} else {
			ToastUtils.showInCenter(mContext, "请插入sd卡以支持录音");
		}
	}

	/**
	 * stop() throws RuntimeException when it is called too soon after start, for example after a
	 * press under 500 ms. That is logged, and the recorder is still released.
	 */
	public void stopRecord() {
		isRecording = false;
		btn_record.setOnLongClickListener(longClickListener);

		if (mRecorder != null) {
			try {
				mRecorder.stop();// 手动停止
			} catch (RuntimeException e) {
				Log.e("LinkMan StopRecord : ", "stop() failed");
			}
			btn_record.setEnabled(true);
			mRecorder.release();// 记得释放资源

			mRecorder = null;
			mHandler.removeCallbacks(updateProgress);
		}
		// recordAbsPath is static, so this reads the newest path from any instance. Example: a
		// 1-second file gives 1 < 2 and is deleted; a 5-second file is kept, and the callback
		// receives optionId.
		if (StringUtil.isEmpty(recordAbsPath) == false) {
			int recordSeconds = MyUtils.getRecordSeconds(recordAbsPath);
			voicePbLl.setVisibility(View.GONE);
			if (recordSeconds < 2) {
				FileUtils.deleteFile(recordAbsPath);
				if (isCanceled == false) {
					ToastUtils.showInCenter(mContext, "录音不得时间短于2秒钟!");
				}
			} else {
				callback.clickCallback(optionId);
			}
			scrollView.requestDisallowInterceptTouchEvent(false);
		}
	}

	/**
	 * 录音时每100毫秒根据音量设置声波图标
	 */
	private Runnable updateProgress = new Runnable() {

		@Override
		public void run() {
			// Skips the icon when mRecorder is null but still reposts itself; only removeCallbacks
			// in stopRecord ends the loop.
			if (mRecorder != null) {
				int grade = Utils.getVoiceGradeByMediaRecorder(mRecorder.getMaxAmplitude());
				System.out.println("dirActivity 返回的当前音量等级： " + grade);
				// The grade indexes voiceGradeRes, so it must be between 0 and 7 for the eight
				// icons.
				voiceIv.setImageResource(voiceGradeRes[grade]);
			}
			mHandler.postDelayed(this, 100);
		}
	};
	private int[] voiceGradeRes = { R.drawable.icon_voice_grade1, R.drawable.icon_voice_grade2,
			R.drawable.icon_voice_grade3, R.drawable.icon_voice_grade4, R.drawable.icon_voice_grade5,
			R.drawable.icon_voice_grade6, R.drawable.icon_voice_grade7, R.drawable.icon_voice_grade8 };
	private Handler mHandler = new Handler();

	private MediaRecorder getRecorderInstance() {
		if (mRecorder == null) {
			mRecorder = new MediaRecorder();
		}
		return mRecorder;
	}



	public Integer getRequired() {
		return required;
	}

	public void setRequired(Integer required) {
		this.required = required;
	}


	/**
	 * Each call replaces both the list and the adapter instead of notifying the old adapter.
	 */
	public void refushPhoto(){
		message_Sources =  tb_compete_survey_message_sourceDao.queryBuilder().where(tb_Compete_Survey_Message_SourceDao.Properties.Message_id.eq(messageId))
		.list();
		 gv_for_image.setAdapter(new MyGridViewAdapter());
	}
	public class MyGridViewAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		public MyGridViewAdapter() {
			inflater=LayoutInflater.from(mContext);
			
		}

		@Override
		public int getCount() {
			// Reads the outer message_Sources, so the count follows whatever list refushPhoto
			// loaded last.
			return message_Sources.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Recycled rows get their ViewHolder back from the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView==null) {
				convertView=inflater.inflate(R.layout.photo_item, null);
				
				holder=new ViewHolder();
				
				holder.photo_item_img = (ImageView)convertView.findViewById(R.id.photo_item_img);

				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			// Universal Image Loader loads each path with the options below, which cache in memory
			// and on disc and show bg_picture while loading, for an empty path and on failure.
			ImageLoader.getInstance().displayImage(message_Sources.get(position).getPath(), holder.photo_item_img, options);
			return convertView;
		}
		
		class ViewHolder{
			ImageView photo_item_img;
		}

		private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_picture).showImageForEmptyUri(R.drawable.bg_picture)        
		.showImageOnFail(R.drawable.bg_picture)              .cacheInMemory(true)                               
		.cacheOnDisc(true)                                  
		.build();
	
	}
}
