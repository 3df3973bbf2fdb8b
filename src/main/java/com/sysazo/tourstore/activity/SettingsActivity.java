/*
 * Shows a single on/off switch for the upload setting. The switch starts from the value
 * SettingsUtils has stored, and each tap flips that value, redraws the switch and writes the new
 * value back.
 */
package com.sysazo.tourstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysazo.tourstore.util.SettingsUtils;
import com.sysazo.tourstore2.R;

/**
 * @ClassName: SettingsActivity
 * @Description: 设置
 */
public class SettingsActivity extends BaseActivity {

	@ViewInject(R.id.btn_switch)
	Button btn_switch;

	/**
	 * Local copy of the stored upload flag, loaded in initUI and kept equal to the stored value by
	 * the click listener.
	 */
	private boolean on = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initUI();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initUI() {
		init("设置", "", true);
		btn_switch = (Button) findViewById(R.id.btn_switch);
		on = SettingsUtils.getUploadSettings();

		showSettingSwitch();
		btn_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is flipped before the redraw and the save, so the picture and the
				// stored value both get the new state.
				on = !on;
				showSettingSwitch();
				SettingsUtils.editUploadSettings(on);
			}
		});
	}

	/**
	 * The background drawable is the switch's only on/off indicator.
	 */
	private void showSettingSwitch() {
		if (on) {
			btn_switch.setBackgroundResource(R.drawable.switch_on);
		} else {
			btn_switch.setBackgroundResource(R.drawable.switch_off);
		}

	}
}
