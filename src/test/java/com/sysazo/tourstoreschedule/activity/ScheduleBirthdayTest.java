package com.sysazo.tourstoreschedule.activity;

import static com.sysazo.tourstoreschedule.ScheduleTests.login;
import static com.sysazo.tourstoreschedule.ScheduleTests.next;
import static com.sysazo.tourstoreschedule.ScheduleTests.send;
import static com.sysazo.tourstoreschedule.ScheduleTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.model.ContactsModel;
import com.sysazo.tourstoreschedule.request.AddBirthdayRequest;
import com.sysazo.tourstoreschedule.request.BirthdayDetailRequest;
import com.sysazo.tourstoreschedule.request.ScheduleTodayRequest;
import com.sysazo.tourstoreschedule.util.ScreenUtil;
import com.sysazo.tourstoreschedule.view.MyViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Birthdays: added from the add screen with the birthday person picked in the contact book (which leaves out the
 * user), then edited and removed from their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleBirthdayTest {

	@Test
	public void addPicksThePersonFromTheContactBook() throws Exception {
		login("1", "张经理");
		ScheduleAddActivity add = Robolectric.buildActivity(ScheduleAddActivity.class,
				new Intent().putExtra("time", "2030-06-18 09:00")).setup().get();
		add.findViewById(R.id.add_birthday).performClick();
		add.findViewById(R.id.ll_bottom_green).performClick();
		assertEquals("请选择寿星", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.tv_contact_btn).performClick();
		Intent pick = shadowOf(add).peekNextStartedActivity();
		ContectBookActivity book = next(add, ContectBookActivity.class);
		ExpandableListView groups = (ExpandableListView) book.findViewById(R.id.listView1);
		waitUntil(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter contacts = groups.getExpandableListAdapter();
		assertEquals(0, contacts.getChildrenCount(0)); // 总部 holds only the user
		ContactsModel.PersonModel li = (ContactsModel.PersonModel) contacts.getChild(1, 0);
		assertEquals("李业务", li.name);
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("personBir", li));
		assertEquals("1990年11月02日", ((TextView) add.findViewById(R.id.tv_birth_time)).getText().toString());
		add.findViewById(R.id.ll_bottom_green).performClick();
		waitUntil(add::isFinishing);

		ScheduleTodayRequest day = new ScheduleTodayRequest(RuntimeEnvironment.getApplication());
		day.uid = "1";
		day.courtId = "1";
		day.date = "2030-06-18";
		JSONObject birthday = send(day).getJSONArray("schedules").getJSONObject(0).getJSONArray("birthdays").getJSONObject(0);
		assertEquals("李业务", birthday.getString("birthdayName"));
		assertEquals("2", birthday.getString("birthdayId"));
		assertEquals("2030-06-18 09:00", birthday.getString("startTime"));
	}

	@Test
	public void detailEditsThenRemoves() throws Exception {
		login("1", "张经理");
		AddBirthdayRequest add = new AddBirthdayRequest(RuntimeEnvironment.getApplication());
		add.uid = "1";
		add.courtId = "1";
		add.birthdayName = "王业务";
		add.birthdayId = "3";
		add.birthdayTimeText = "1993-03-25";
		add.startTimeText = "2031-03-25 09:00";
		add.remindTime = "0";
		String id = send(add).getString("id");

		Intent open = new Intent().putExtra(BirthDayDetailActivity.BIRTH_ID_KEY, id)
				.putExtra(BirthDayDetailActivity.BIRTH_CANEDIT_KEY, "1");
		BirthDayDetailActivity detail = Robolectric.buildActivity(BirthDayDetailActivity.class, open).setup().get();
		TextView user = (TextView) detail.findViewById(R.id.tv_user);
		waitUntil(() -> "寿星:王业务".equals(user.getText().toString()));
		detail.findViewById(R.id.save_btn).performClick();
		user.setText("小王");
		detail.findViewById(R.id.ll_bottom_green).performClick();
		waitUntil(detail::isFinishing);
		assertEquals("小王", shadowOf(detail).getResultIntent().getStringExtra("name"));

		BirthDayDetailActivity again = Robolectric.buildActivity(BirthDayDetailActivity.class, open).setup().get();
		TextView name = (TextView) again.findViewById(R.id.tv_user);
		waitUntil(() -> "寿星:小王".equals(name.getText().toString()));
		again.findViewById(R.id.ll_bottom_remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_tv_ok).performClick();
		waitUntil(again::isFinishing);
		assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("removed", false));
		BirthdayDetailRequest gone = new BirthdayDetailRequest(RuntimeEnvironment.getApplication());
		gone.uid = "1";
		gone.courtId = "1";
		gone.id = id;
		assertNull(send(gone));
	}

	@Test
	public void namesWrappedToAThirdRowStayInsideTheirGroup() {
		// sized as the today and all-schedule lists size a day's birthday names: 87% of the screen
		int width = (int) (new ScreenUtil(RuntimeEnvironment.getApplication()).getScreenWidth() * 0.87);
		MyViewGroup names = new MyViewGroup(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 5; i++) {
			View name = new View(RuntimeEnvironment.getApplication());
			name.setMinimumWidth(width * 2 / 5);
			name.setMinimumHeight(20);
			names.addView(name);
		}
		names.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		names.layout(0, 0, width, names.getMeasuredHeight());
		assertEquals(60, names.getChildAt(4).getBottom());
		assertEquals(60, names.getMeasuredHeight());
	}
}
