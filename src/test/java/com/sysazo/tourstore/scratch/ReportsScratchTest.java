package com.sysazo.tourstore.scratch;

import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.*;
import com.sysazo.tourstore.activity.CommodityPhotoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsScratchTest {
	void tryStart(Class<? extends Activity> c, Intent i) {
		try {
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			try { waitFor(() -> false); } catch (Throwable t) { }
			System.out.println("SCRATCH OK " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("SCRATCH FAIL " + c.getSimpleName() + " " + t);
			StackTraceElement[] st = t.getStackTrace();
			for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("SCRATCH    " + st[k]);
			if (t.getCause() != null) System.out.println("SCRATCH  cause " + t.getCause());
		}
	}

	@Test
	public void screens() throws Exception {
		login("13800000002", "654321");
		android.content.Context ctx = DemoApplication.getInstance();
		tryStart(ImWorkReportDetailActivity.class, new Intent().putExtra("userid", "2").putExtra("reportId", "1").putExtra("date", "2016-06-01"));
		tryStart(PersonalWorkReportActivity.class, new Intent().putExtra("style", "1").putExtra("startdate", "2016-06-01").putExtra("enddate", "2016-06-01"));
		tryStart(WorkReportTypeActivity.class, new Intent());
		tryStart(Visit_CaoGaoXiang_Activity.class, new Intent());
		tryStart(ReportMapActivity.class, new Intent().putExtra("pos", 0).putExtra("compete_id", "1").putExtra("optionId", "1"));
		tryStart(QuestionStoresStartActivity.class, new Intent().putExtra("modelId", 7));
		tryStart(TextFieldActivity.class, new Intent().putExtra("content", "x").putExtra("itemname", "备注").putExtra("optionId", "3").putExtra("required", "0"));
		tryStart(WorkReportSaveActivity.class, new Intent());
		tryStart(UploadDataActivity.class, new Intent());
		tryStart(WorkReportDraftActivity.class, new Intent());
		tryStart(OtherWorkReportActivity.class, new Intent().putExtra("userid", "2").putExtra("style", "1").putExtra("name", "李业务").putExtra("startdate", "2016-06-01").putExtra("enddate", "2016-06-01"));
		tryStart(WorkReportActivity.class, new Intent());
	}
}
