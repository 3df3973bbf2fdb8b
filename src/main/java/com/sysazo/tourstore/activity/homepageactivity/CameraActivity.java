/*
 * Runs a full-screen camera screen that previews on a SurfaceView, captures up to nine photos into
 * one session directory `path`, and shows them as a horizontally scrolling thumbnail strip. A
 * shutter press calls takePicture, whose jpegCallback hands the bytes to MyThread; that thread
 * decodes, rotates, optionally watermarks and copies the image to the gallery, writes a JPEG into
 * `path`, then posts messages to `handler` so the UI thread restarts the preview and refreshes the
 * strip. The directory itself is the shared state: the adapter count, grid width, nine-photo limit
 * and save-button state all come from a fresh `path.listFiles()`. Surface callbacks open and
 * release the camera, and initCamera chooses a preview size. Save and cancel return `path` to the
 * caller with result code 765321, and cancel or back first deletes the photos.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.WorkReportPhotoDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraActivity extends BaseShotImageActivity implements SurfaceHolder.Callback {

	private SurfaceView mSurfaceView;
	private SurfaceHolder holder;
	private Camera mCamera;
	/**
	 * Latest decoded photo; written on MyThread and cleared by message 1 on the UI thread.
	 */
	Bitmap bm;
	private Sensor sensor;
	private SensorManager sensorMgr;
	private SensorEventListener lsn;
	/**
	 * Target of the gallery copy; set in saveImageToGallery and reset to null when it ends.
	 */
	File file;
	public static final int ID_USER = 0;
	private Dialog dialog;
	AlertDialog.Builder builder;
	/**
	 * Latest accelerometer readings, updated by the sensor listener and read by MyThread to choose
	 * the extra rotation.
	 */
	private float x, y, z;
	/**
	 * Session directory; each listing of it gives the current photo list, so deleting a file here
	 * is what removes a photo everywhere.
	 */
	private File path;
	private String strCaptureFilePath;
	private NoScrollGridView gridView1;
	private HorizontalScrollView horizontalScrollView;
	private MyAdapter adapter;
	private DialogUtils dialogUtils;
	private boolean isClean;
    private ImageView titlelayout_left,titlelayout_right;
	private File appDir;
    /**
     * Flash toggle, read by setPreviewSize when it sets the flash mode.
     */
    private boolean flag = false;
	/**
	 * True after switching to a front-facing camera, which makes MyThread rotate each photo a
	 * further 180 degrees.
	 */
	private boolean isFround = false;
	private ImageView iv_touch;
	/**
	 * Shutter guard: cleared on a shutter press and set again only by message 1 or a failed
	 * takePicture, so a second press during a save does nothing.
	 */
	private boolean take = true;
	private String name = "";
	private String storename = "";
	private TextView tv_flag;
	private ImageView iv_img;
	private Button tv_save;
	private Button tv_cancle;
	private int position;
	
    /**
     * UI-thread handler for capture results; MyThread always ends by sending 1, and sends 2 before
     * it when the save throws, so both cases pass through here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	// The loading dialog was made non-cancelable at the shutter press; it is made
                	// cancelable again before being dismissed.
                	dialog.setCancelable(true);
					dialog.cancel();
                	bm = null;
                	// Capturing stops the camera preview, so it must be restarted here before the
                	// next shot.
                	if (mCamera != null) {
                		mCamera.startPreview();
					}
                	setGridView();
                	adapter.notifyDataSetChanged();
                	tv_save.setEnabled(true);
                	tv_save.setTextColor(Color.WHITE);
                	take = true;
                	
                	// For these two "fileName" extras the screen works as a single shot: after the
                	// first capture it returns `path` and closes.
                	if ("timeClock_camera".equals(getIntent().getStringExtra("fileName")) || "store_camera".equals(getIntent().getStringExtra("fileName"))) {
                		Intent intent = new Intent();
                    	intent.putExtra("file", path);
                    	intent.putExtra("json", getIntent().getStringExtra("json")+"");
                    	setResult(765321, intent);
                    	CameraActivity.this.finish();
					}
                	
                    break;
                // Failure path only closes the dialog; `take` is restored by the message 1 that
                // follows it.
                case 2:
                    ToastUtils.show(CameraActivity.this, "图片拍摄失败，请重试！");
                    dialog.setCancelable(true);
					dialog.cancel();
                    break;
                default:
                    break;
            }
        }

    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The two storage checks run before any camera or sensor setup, so an early return leaves
        // only the dialog whose button closes the activity.
        super.onCreate(savedInstanceState);
    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photograph_layout_1);

        // The helper returns a size string; only an "MB" value is parsed, from the text before
        // "M", e.g. "42.5MB" gives 42.5, which is below 50 and shows the dialog. Values without
        // "MB" skip the check.
        if (MyUtils.getSDAvailableSize(this).contains("MB")) {
        	double availableMb = Double.parseDouble(MyUtils.getSDAvailableSize(this).substring(0, MyUtils.getSDAvailableSize(this).indexOf("M")));
        	if (availableMb < 50) {
        	    new com.sysazo.tourstore.views.AlertDialog(this).builder().setTitle("提示").setMsg("对不起，您的手机存储容量不足，请剩余容量清理至大于300MB后再次尝试！")
                .setCancelable(false).setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	finish();
                    }
                }).show();
        	    
				return;
			}
		}
        
        // Same check for the internal storage size string.
        if (MyUtils.getRomAvailableSize(this).contains("MB")) {
        	double availableMb = Double.parseDouble(MyUtils.getRomAvailableSize(this).substring(0, MyUtils.getRomAvailableSize(this).indexOf("M")));
        	if (availableMb < 50) {
        	    new com.sysazo.tourstore.views.AlertDialog(this).builder().setTitle("提示").setMsg("对不起，您的手机存储容量不足，请剩余容量清理至大于300MB后再次尝试！")
                .setCancelable(false).setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	finish();
                    }
                }).show();
        	    
				return;
			}
		}
        
        
        // Base folder for the session directories: app-private files dir, then "TourStore", then
        // the "fileName" extra.
        strCaptureFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/TourStore/" + getIntent().getStringExtra("fileName");
        name = getIntent().getStringExtra("name");
        storename = getIntent().getStringExtra("storename");
        dialogUtils = new DialogUtils(this);
        appDir = new File(Environment.getExternalStorageDirectory(), "TourStoreImage");
        if (!appDir.exists()) {
			appDir.mkdir();
		}
        
        // A caller can pass an existing directory in "path" to continue a session; otherwise a new
        // one is named "sellerId,userId,stamp", where stamp is the "creatDate" extra or the
        // current milliseconds.
        path = (File) getIntent().getSerializableExtra("path");
		if (path == null) {
			path = new File(strCaptureFilePath+"/"+UserInfoUtils.getSeller_id()+","+UserInfoUtils.getUser_id()+","+(getIntent().getStringExtra("creatDate") == null ? System.currentTimeMillis()+"" : getIntent().getStringExtra("creatDate")));
			if (!path.exists()) {
				path.mkdirs();
			}
		}
		
		// Also creates a passed-in directory that is missing, since `listFiles()` on a missing
		// directory returns null and the many `.length` reads below would throw.
		if (!path.exists()) {
			path.mkdirs();
		}
        
        
        // The accelerometer listener only stores the three axes; it is unregistered in onDestroy.
        sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        lsn = new SensorEventListener() {
            public void onSensorChanged(SensorEvent e) {
                x = e.values[SensorManager.DATA_X];
                y = e.values[SensorManager.DATA_Y];
                z = e.values[SensorManager.DATA_Z];
            }

            public void onAccuracyChanged(Sensor s, int accuracy) {
            }

        };
        sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
        
        if (path.listFiles().length != 0) {
			isClean = false;
		}else {
			isClean = true;
		}
        
        
        iv_touch = (ImageView) findViewById(R.id.iv_touch);
        iv_touch.setVisibility(View.GONE);
        
        gridView1 = (NoScrollGridView) findViewById(R.id.gridView1);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
        titlelayout_right = (ImageView) findViewById(R.id.titlelayout_right);
        tv_flag = (TextView) findViewById(R.id.tv_flag);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_save  = (Button) findViewById(R.id.tv_save);
        tv_cancle  = (Button) findViewById(R.id.tv_cancle);
        
        // Cancel: with photos present, a confirm dialog deletes each file and then the directory
        // before returning the result; with none, the empty directory is deleted and the result is
        // returned at once.
        tv_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (path.listFiles().length > 0) {
					new com.sysazo.tourstore.views.AlertDialog(CameraActivity.this).builder().setTitle("提示").setMsg("您有所拍照片未保存，直接退出后将会清空您所拍的所有照片，您确定不保存图片直接退出么？")
		            .setNegativeButton("取消", new OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                }
		            }).setPositiveButton("确定", new OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	for (File photo : path.listFiles()) {
								photo.delete();
							}
		                	path.delete();
		                	Intent intent = new Intent();
		                	intent.putExtra("file", path);
		                	intent.putExtra("json", getIntent().getStringExtra("json")+"");
		                	setResult(765321, intent);
		                	CameraActivity.this.finish();
		                }
		            }).show();
		        }else {
		        	path.delete();	
		        	Intent intent = new Intent();
                	intent.putExtra("file", path);
                	intent.putExtra("json", getIntent().getStringExtra("json")+"");
                	setResult(765321, intent);
                	CameraActivity.this.finish();
				}
			}
		});
        
        // Save returns the directory as it is, leaving all taken photos in place.
        tv_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                	Intent intent = new Intent();
                	intent.putExtra("file", path);
                	intent.putExtra("json", getIntent().getStringExtra("json")+"");
                	setResult(765321, intent);
                	CameraActivity.this.finish();
			}
		});
        
        
        // Flips the flash toggle and restarts the camera, because the flash mode is only applied
        // when initCamera runs setPreviewSize.
        titlelayout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    titlelayout_left.setImageResource(R.drawable.ellipse_hover);
                    flag = false;
                } else {
                    titlelayout_left.setImageResource(R.drawable.ellipse);
                    flag = true;
                }
                
                   stopCamera();
                   initCamera();
            }

        });

        /**
         * 切换前置/后置摄像头
         */
        titlelayout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the cameras for the first one facing the other way from `cameraPosition`
                // (1 back, 0 front); on a match it releases the old camera, opens that one,
                // configures it and flips `cameraPosition`. With no match the camera stays as it
                // was.
                int cameraCount = 0;
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                cameraCount = Camera.getNumberOfCameras();//获取摄像头个数

                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);//获取摄像头信息

                    if (cameraPosition == 1) {
                        //现在是后置，变更为前置
                        titlelayout_right.setImageResource(R.drawable.camera_hover);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，CAMERA_FACING_FRONT前置；CAMERA_FACING_BACK后置
                            isFround = true;
                            
                            stopCamera();
                            if (mCamera != null) {
                                mCamera.release();//释放资源
                            }
                            
                            mCamera = null;//取消原来摄像头
                            mCamera = Camera.open(i);//打开当前选中的摄像头
                            
                            initCamera();
                            
                            try {
                                mCamera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            cameraPosition = 0;
                            break;
                        }
                    } else {
                        //现在是前置， 变更为后置
                        titlelayout_right.setImageResource(R.drawable.camera);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，CAMERA_FACING_FRONT前置；CAMERA_FACING_BACK后置
                            isFround = false;
                            
                            stopCamera();
                            if (mCamera != null) {
                                mCamera.release();//释放资源
                            }
                            
                            mCamera = null;//取消原来摄像头
                            mCamera = Camera.open(i);//打开当前选中的摄像头
                            
                            initCamera();
                            
                            try {
                                mCamera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            cameraPosition = 1;
                            break;
                        }
                    }

                }
            }
        });

        // The save button starts disabled only when the session directory is empty.
        if (path.listFiles().length == 0) {
        	tv_save.setEnabled(false);
        	tv_save.setTextColor(Color.parseColor("#666666"));
		}
        
        
        adapter = new MyAdapter();
        gridView1.setAdapter(adapter);
        setGridView();
        // Opens a detail screen with the tapped index and the directory, which indexes the same
        // listing.
        gridView1.setOnItemClickListener(new OnItemClickListener() {
        	
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
        			long arg3) {
        		Intent intent = new Intent(CameraActivity.this, WorkReportPhotoDetailActivity.class);
        		intent.putExtra("position", position);
        		intent.putExtra("isLocal", true);
        		intent.putExtra("data", path);
        		startActivity(intent);
        	}
		});
        
        
        mSurfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
        // A tap shows the focus marker and starts autofocus; the exception is caught, so a tap
        // while no camera is open only prints the trace.
        mSurfaceView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	iv_touch.setVisibility(View.VISIBLE);
                
            	try {
            		mCamera.autoFocus(mAutoFocusCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder = mSurfaceView.getHolder();
		holder.addCallback(this);
		
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
        mButton = (ImageView) findViewById(R.id.myButton);
        mButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The limit counts files on disk, so photos from a continued session count toward
				// the nine.
				if (path.listFiles().length < 9) {
					if (take) {
						take = false;
						dialog = dialogUtils.showSquareLoadingDialog("正在保存图片");
						dialog.setCancelable(false);
						takePicture();
					}
                	System.out.println("完成照相功能！");
				}else {
					ToastUtils.show(CameraActivity.this, "对不起，最多可照9张");
				}
            }
        });
        
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back works like cancel but sets no result: after confirmation the photos and directory
		// are deleted and the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (path.listFiles().length > 0) {
				new com.sysazo.tourstore.views.AlertDialog(this).builder().setTitle("提示").setMsg("您有所拍照片未保存，直接退出后将会清空您所拍的所有照片，您确定不保存图片直接退出么？")
	            .setNegativeButton("取消", new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                }
	            }).setPositiveButton("确定", new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	for (File photo : path.listFiles()) {
							photo.delete();
						}
	                	path.delete();
	                	finish();
	                }
	            }).show();
	        }else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    
	/**
	 * Sizes the grid to hold every photo in one row: 120 dp of width per photo and 90 dp columns,
	 * e.g. density 2.0 with three photos gives a 720 px wide grid of 180 px columns.
	 */
	private void setGridView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float mdensity = dm.density;
		
		int allWidth = (int)(120 * path.listFiles().length * mdensity);
		int itemWidth = (int) (90 * mdensity);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);

		gridView1.setLayoutParams(params);
		gridView1.setHorizontalSpacing(30);
		gridView1.setStretchMode(GridView.NO_STRETCH);
		gridView1.setColumnWidth(itemWidth);
		gridView1.setNumColumns(path.listFiles().length);
		// Scrolls toward the end of the strip so the newest thumbnails come into view.
		horizontalScrollView.smoothScrollTo(gridView1.getMeasuredWidth(), 0);
		
	}
	
	/**
	 * Adapter backed directly by the directory listing; every call lists again, so counts and
	 * indices follow the files on disk.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return path.listFiles().length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHorld viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHorld();
				convertView = LayoutInflater.from(CameraActivity.this).inflate(R.layout.gridview_item, null);
				viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHorld) convertView.getTag();
			}
			
			// The delete handler keeps the position from binding, removes that file from a fresh
			// listing, rebuilds the grid and sets the save button from the new count.
			viewHolder.iv_delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					path.listFiles()[position].delete();
					setGridView();
					adapter.notifyDataSetChanged();
					if (path.listFiles().length == 0) {
			        	tv_save.setEnabled(false);
			        	tv_save.setTextColor(Color.parseColor("#666666"));
					}else {
						tv_save.setEnabled(true);
						tv_save.setTextColor(Color.WHITE);
					}
				}
			});
			// Thumbnails are loaded through ImageLoader from a file URI built from the absolute
			// path.
			ImageLoader.getInstance().displayImage("file://"+ path.listFiles()[position].getAbsolutePath(), viewHolder.iv_photo);
			return convertView;
		}
		
		class ViewHorld{
			ImageView iv_photo, iv_delete;
		}
		
	}
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Logs each request, then passes it on unchanged.
        System.out.println("intent=" + intent);
        System.out.println("requestCode=" + requestCode);
        super.startActivityForResult(intent, requestCode);
    }
    
    public Bitmap convertViewToBitmap(View view) {
        // Needs a laid-out view: a zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
    
    /**
     * Writes the bitmap as a quality-100 JPEG into the public image folder, then inserts it into
     * MediaStore; any failure closes the stream and posts message 2. Runs on MyThread.
     */
    public void saveImageToGallery(Context context, Bitmap bmp, String f_name) {
    	file = new File(appDir, f_name);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
	    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	    	fos.flush();
	    	fos.close();
	    	MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), f_name, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			handler.sendEmptyMessage(2);
		}
		file = null;
    }

    public static Bitmap drawTextToBitmap(Bitmap bitmap, String gText) {
        // Falls back to ARGB_8888 when the bitmap reports no config, then works on a mutable copy
        // so the input is left as it is.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61));  //字体颜色
        paint.setTextSize(14);
        paint.setShadowLayer(0.5f, 0, 0.5f, Color.WHITE);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);

        // Places the text at nine tenths of the free space, with integer division, e.g. a 1000×800
        // bitmap and 100×20 text bounds give x = 90×9 = 810 and y = 82×9 = 738.
        int x = ((bitmap.getWidth() - bounds.width()) / 10) * 9;
        int y = ((bitmap.getHeight() + bounds.height()) / 10) * 9;
        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

    private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    private ImageView mButton;
    /**
     * Starts at 1 because surfaceCreated opens Camera.open(), the default back-facing camera.
     */
    private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头
    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
    	
        public void onPictureTaken(byte[] _data, Camera _camera) {
            System.out.println("this is onPictureTaken");
        }
    };
    
    /**
     * Decoding, rotating and writing run on a new thread so the camera callback returns without
     * doing that work.
     */
    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] _data, Camera _camera) {
        	new MyThread(_data).start();
        	
        }
    };
    
    /**
     * Posts message 0 to mHandler, which only logs it.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    };
    
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    System.out.println("tanchu s");
                    break;
                default:
                    break;
            }
        }
    };
    
    class MyThread extends Thread{
    	
    	byte[] _data;
    	
    	public MyThread(byte[] _data) {
    		this._data = _data;
    	}
    	@Override
    	public void run() {
    		super.run();
    		BufferedOutputStream bos = null;
    		try {
    			// Empty data shows the error on the UI thread and writes nothing.
    			if (_data == null || _data.length <= 0) {
            		runOnUiThread(new Runnable() {
            			@Override
            			public void run() {
            				ToastUtils.show(CameraActivity.this, "拍照失败，请重新拍照！");
            				position++;
            			}
            		});
            		
            	}else {
            		Log.e("--time1--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            		bm = BitmapFactory.decodeByteArray(_data, 0, _data.length);
            		// Every photo is first rotated 90 degrees, matching the 90-degree display
            		// orientation set in setPreviewSize.
            		bm = adjustPhotoRotation(bm, 90);
            		Log.e("--time2--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            		
            		if (null != bm) {
            			// The accelerometer picks extra turns: x below -5 adds 90 (180 in total),
            			// and x above 5 adds 270 (360 in total, the decoded orientation); both
            			// need y below 6.
            			if (x < -5 && y < 6) {
            				bm = adjustPhotoRotation(bm, 90);
            			}else if (x > 5 && y < 6) {
            				bm = adjustPhotoRotation(bm, 90);
            				bm = adjustPhotoRotation(bm, 90);
            				bm = adjustPhotoRotation(bm, 90);
            			}
            			Log.e("--time3--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            			// Front-camera photos get a further 180 degrees.
            			if (isFround) {
            				bm = adjustPhotoRotation(bm, 90);
            				bm = adjustPhotoRotation(bm, 90);
						}
            			
            			Log.e("--time4--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            			// Each file is named by the current milliseconds, so shots in the same
            			// millisecond would share a name.
            			String pictureName = System.currentTimeMillis() + ".jpg";
            			File myCaptureFile = new File(path.getAbsolutePath().toString(), pictureName);
            			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            			Log.e("--time5--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            			
            			// The watermark needs both the "name" and "storename" extras; it gets the
            			// current time as HH:mm and the screen density.
            			if (!StringUtil.isEmpty(storename) && !StringUtil.isEmpty(CameraActivity.this.name)) {
            				bm = MyTools.SetShuiyin_1(MyTools.getDate("HH:mm"), CameraActivity.this.name, storename, CameraActivity.this, bm, Getmidu());
        				}
            			Log.e("--time6--", new SimpleDateFormat("HH:mm:ss").format(new Date()));

            			// The gallery copy goes into the public folder only when this setting is
            			// on; the session copy below is always written.
            			if (ShotOpenUtil.getIsOpen1(CameraActivity.this)) {

            				saveImageToGallery(CameraActivity.this, bm, pictureName);
            			}
            			Log.e("--time7--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            			// The session copy is a quality-85 JPEG, below the gallery copy's 100.
            			bm.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            			System.out.println("this is pass");
            			Log.e("--time8--", new SimpleDateFormat("HH:mm:ss").format(new Date()));
            			bos.flush();
            			bos.close();
            		} else {
            			ToastUtils.show(CameraActivity.this, "拍照失败，请重新拍照！");
            			position++;
            		}
            		
            	}
    		} catch (Exception e) {
    			e.printStackTrace();
    			if (bos != null) {
    				try {
    					bos.close();
    				} catch (IOException e1) {
    					e1.printStackTrace();
    				}
    			}
    			// A thrown exception posts message 2, and message 1 is still sent after the catch.
    			handler.sendEmptyMessage(2);
			}
    		handler.sendEmptyMessage(1);
    	}
    }
    
    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    public String formatTimer(int d) {
		if (d>=10) {
			return d+"";
		}else {
			return "0"+d;
		}
	}
    
    private void initCamera() {
        // Does nothing without an open camera.
        if (null != mCamera) {
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> Sizelist = parameters.getSupportedPreviewSizes();
            boolean sizeSortType = false;
            StringBuffer sb = new StringBuffer();
            if(Sizelist.size() > 0){
                for(int i=0;i<Sizelist.size();i++){
                    sb.append("Width:"+Sizelist.get(i).width+"   -------------   Height:"+Sizelist.get(i).height+"\n");
                    // Detects list order: if any later size is narrower than the first, the list
                    // counts as largest-first and the loop stops; otherwise it counts as
                    // smallest-first.
                    if(i!=0 && Sizelist.get(0).width>Sizelist.get(i).width && sizeSortType == false){
                        sizeSortType = true;
                        break;
                    }
                }
                
                tryPreviewSizes(parameters,Sizelist,sizeSortType);
                
            }else{
                ToastUtils.show(CameraActivity.this, "您的手机暂不支持拍照");
            }
            
        }
    }
    
    /**
     * Kept across calls, so after a fallback the next initCamera starts at the size that last
     * worked.
     */
    int sizeIndex = 0;
    /**
     * Picks sizes from the largest end, stepping toward smaller ones until one works, e.g. an
     * ascending list of widths 640, 1280, 1920: index 0 picks 1920, which is rejected, then index
     * 1 picks 1280. It stops at the last index even if that size fails too.
     */
    public void tryPreviewSizes(Camera.Parameters parameters,List<Camera.Size> Sizelist,boolean sizeSortType){
        //由大到小
        int setIndex = 0;
        if(this.sizeIndex >= Sizelist.size()){
            this.sizeIndex = 0;
        }
        if(sizeSortType){
            setIndex = this.sizeIndex;
        }else{
            setIndex = Sizelist.size()-this.sizeIndex-1;
        }
        boolean trySuccess = this.setPreviewSize(parameters,Sizelist,flag,setIndex);
        if(!trySuccess && this.sizeIndex < Sizelist.size() - 1){
            this.sizeIndex++;
            this.tryPreviewSizes(parameters,Sizelist,sizeSortType);
        }
    }

    public boolean setPreviewSize(Camera.Parameters parameters, List<Camera.Size> Sizelist,boolean flashLightType, int setIndex){
        
        // The flash mode comes from the `flag` field.
        if (flag) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
		}else {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
        
        int PreviewWidth = Sizelist.get(setIndex).width;
        int PreviewHeight = Sizelist.get(setIndex).height;
        
        
        // Widths above 1400 are skipped, so the next smaller size is tried.
        if (PreviewWidth > 1400) {
			return false;
		}

        try{
            parameters.setPreviewSize(PreviewWidth,PreviewHeight);
            parameters.setPictureFormat(PixelFormat.JPEG);//设置照片的输出格式
            parameters.setJpegQuality(80);
            // The picture size is set to the chosen preview size, so saved photos have those
            // dimensions.
            parameters.setPictureSize(PreviewWidth,PreviewHeight);//设置照片的大小

            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setDisplayOrientation(90);//让图像旋转90度
            mCamera.startPreview();
            
            return true;
        } catch (Exception e) {//如果出现异常则返回false，继续尝试其他可支持的尺寸
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        //在这里打开摄像头
        try {
            System.out.println("打开照相功能！");
            
            // Camera.open() opens the first back-facing camera; on failure a toast asks the user
            // to check the camera permission and any half-open camera is released.
            mCamera = Camera.open();
            
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            ToastUtils.show(this,"打开相机失败，请查看系统设置中相机权限是否开启");
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
        // Sizing and starting the preview wait for the surface size, which is known here.
        initCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {    //关闭摄像头
        // Stops and releases the camera when the surface goes away; surfaceCreated opens it again
        // when the surface returns.
        stopCamera();
        if (null != mCamera) {
            mCamera.release();
        }
        mCamera = null;
    }

    @Override
    protected void onDestroy() {
        // Asks the media scanner to scan the gallery folder, stops the sensor updates and releases
        // the camera if it is still held.
        super.onDestroy();

        if (appDir != null && !StringUtil.isEmpty(appDir.getAbsolutePath())) {
        	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getAbsolutePath())));
        }

        if (sensorMgr != null && lsn != null) {
            sensorMgr.unregisterListener(lsn);
        }

        if (null != mCamera) {
            stopCamera();
            if (null != mCamera) {
                mCamera.release();
            }
            mCamera = null;
        }
    }

    private void takePicture() {
        if (mCamera != null) {
            // The raw callback only logs; the JPEG callback does the saving.
            mCamera.takePicture(null, rawCallback, jpegCallback);
            System.out.println("this is takePicture()");
        } else {
            // With no camera, the guard is reset here, since MyThread never runs to send message
            // 1.
            take = true;
            handler.sendEmptyMessage(2);
        }
    }

    /*
     * 将图片按指定角度旋转，返回宽高互换的新图片
     */
    private  Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
    	// Rotates about the center and then resets the translation so the picture fills a bitmap
    	// with width and height swapped. For 90 the translation becomes (height, 0), so a point
    	// (x, y) lands at (height − y, x); e.g. in a 400×300 bitmap the corner (400, 0) maps to
    	// (300, 400), the far corner of the new 300×400 bitmap.
    	Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        float targetX, targetY;
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targetY = 0;
        } else {
            targetX = bm.getHeight();
            targetY = bm.getWidth();
        }

        float[] values = new float[9];
        matrix.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        matrix.postTranslate(targetX - x1, targetY - y1);


        Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bm, matrix, paint);

        return canvasBitmap;

    }
    
    //聚焦回调  
    public final class AutoFocusCallback implements Camera.AutoFocusCallback {  
        /**
         * The focus marker shown on a tap is hidden only when focusing succeeds; after a failed
         * focus it stays visible.
         */
        @Override  
        // 第一个参数如果为true表示聚焦成功，为false表示失败  
        public void onAutoFocus(boolean success, Camera camera) {  
            if (success) {
                iv_touch.setVisibility(View.GONE);
            }
        }  
    }

    private void stopCamera() {
        // Only stops the preview; callers release the camera themselves, and errors from
        // stopPreview are printed and ignored.
        if (null != mCamera) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
  //获取屏幕密度
    private float Getmidu() {
		// Density factor passed to the watermark drawing.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		return density;
	}


}
