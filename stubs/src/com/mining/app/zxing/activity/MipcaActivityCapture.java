// Stand-in for the zxing QR/bar code capture screen (com.mining.app.zxing): no camera here. The
// "scanned" code is the system property zxing.scan.result; it is handed back as the "result" extra
// (RESULT_OK) and the screen closes. Without that setting the screen shows that nothing was scanned.
package com.mining.app.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class MipcaActivityCapture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty("zxing.scan.result");
		if (code == null || code.length() == 0) {
			TextView tv = new TextView(this);
			tv.setText("未扫描到条码");
			setContentView(tv);
			return;
		}
		Intent result = new Intent();
		result.putExtra("result", code);
		setResult(RESULT_OK, result);
		finish();
	}
}
