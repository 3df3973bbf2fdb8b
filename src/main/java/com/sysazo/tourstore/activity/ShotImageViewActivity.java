/*
 * Lets the user draw over a picture loaded from the file path given in the "pic" extra. On submit
 * it renders the picture frame, with whatever is drawn on it, into a bitmap and writes it back
 * over that same file as JPEG. It then opens AdviceActivity with the path and isShot=true and
 * closes itself. Back closes the screen without saving, and the clean icon clears the drawing.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.views.MyPaintView;
import com.sysazo.tourstore2.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 编辑图片界面
 */
public class ShotImageViewActivity extends Activity implements View.OnClickListener {

	private FrameLayout fl_pic;
	private ImageView pic;
	private TextView back, submit;
	private ImageView iv_clean;
	private MyPaintView paintview;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shot_image);
		// This one path is both where the picture is read from and where the edited result is
		// written, so submitting replaces the file.
		path = getIntent().getStringExtra("pic");
		initView();
	}

	private void initView() {
		pic = (ImageView) findViewById(R.id.pic);
		back = (TextView) findViewById(R.id.back);
		submit = (TextView) findViewById(R.id.submit);
		fl_pic = (FrameLayout) findViewById(R.id.fl_pic);
		paintview = (MyPaintView) findViewById(R.id.paintview);
		iv_clean = (ImageView) findViewById(R.id.iv_clean);

		Bitmap bitmap = BitmapFactory.decodeFile(path);
		pic.setImageBitmap(bitmap);

		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		iv_clean.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			// This runs before AdviceActivity starts, so the file handed on already holds the
			// edited image. The returned bitmap is not used.
			convertViewToBitmap();
			Intent intent = new Intent(ShotImageViewActivity.this,
					AdviceActivity.class);
			intent.putExtra("isShot", true);
			intent.putExtra("pic", path);
			startActivity(intent);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.iv_clean:
			paintview.cleanPaint();
			break;

		default:
			break;
		}
	}

	/**
	 * 将View转换成bitmap
	 */
	public Bitmap convertViewToBitmap() {
		// The bitmap takes fl_pic's laid-out size, and fl_pic.draw paints the frame and its
		// content into it. A view that is not laid out yet has zero size, and createBitmap rejects
		// that.
		Bitmap bitmap = Bitmap.createBitmap(fl_pic.getWidth(),
				fl_pic.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		fl_pic.draw(canvas);

		BufferedOutputStream bos = null;
		try {
			File myCaptureFile = new File(path);
			bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			// Quality is 70 on a 0–100 scale; JPEG keeps no alpha.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
			bos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not the write worked. Write errors are only printed,
			// and the bitmap is returned either way.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

}
