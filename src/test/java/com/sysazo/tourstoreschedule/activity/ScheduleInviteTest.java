package com.sysazo.tourstoreschedule.activity;

import static com.sysazo.tourstoreschedule.ScheduleTests.addSchedule;
import static com.sysazo.tourstoreschedule.ScheduleTests.day;
import static com.sysazo.tourstoreschedule.ScheduleTests.login;
import static com.sysazo.tourstoreschedule.ScheduleTests.next;
import static com.sysazo.tourstoreschedule.ScheduleTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.model.MessageModel;
import com.sysazo.tourstoreschedule.model.SendMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Invitations: 王业务 invites 李业务, who answers from the received messages or from the schedule's detail (refusing
 * with a reason); 王业务's sent messages then show the answers and the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleInviteTest {

	private static final String INVITEE = ",\"level\":\"2\",\"invitees\":[{\"uid\":\"2\",\"uname\":\"李业务\"}]";

	@Test
	public void receivedInvitationIsAgreed() throws Exception {
		String id = addSchedule("3", "联合巡店", day(3, "yyyy-MM-dd 09:00"), INVITEE);
		login("2", "李业务");
		ScheduleMessengerActivity messages = Robolectric.buildActivity(ScheduleMessengerActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.schedule_messenger_listView);
		int position = waitForRow(list, id);
		list.performItemClick(list.getChildAt(position), position, position);
		ScheduleMessengerReceiveActivity receive = next(messages, ScheduleMessengerReceiveActivity.class);
		assertEquals("标题 : 联合巡店", ((TextView) receive.findViewById(R.id.schedule_title_text)).getText().toString());
		receive.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> "同意成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, receive.findViewById(R.id.btn_oktono).getVisibility());

		login("3", "王业务");
		ScheduleMessengerActivity sent = Robolectric.buildActivity(ScheduleMessengerActivity.class,
				new Intent().putExtra("type", "2")).setup().get();
		ListView sentList = (ListView) sent.findViewById(R.id.schedule_messenger_listView);
		MessageModel.schedulesModel row = (MessageModel.schedulesModel) sentList.getItemAtPosition(waitForRow(sentList, id));
		assertEquals("1", row.agreeCount);
		assertEquals("0", row.replayCount);
	}

	@Test
	public void refusalWithReasonReachesTheSender() throws Exception {
		String id = addSchedule("3", "样品交接", day(4, "yyyy-MM-dd 14:00"), INVITEE);
		login("2", "李业务");
		ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class,
				new Intent().putExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY, id)).setup().get();
		waitUntil(() -> detail.findViewById(R.id.btn_no).isShown());
		detail.findViewById(R.id.btn_no).performClick();
		ScheduleRefuseEidtActivity refuse = next(detail, ScheduleRefuseEidtActivity.class);
		((TextView) refuse.findViewById(R.id.et_reason)).setText("那天请假");
		refuse.findViewById(R.id.save_btn).performClick();
		waitUntil(refuse::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(refuse).getResultCode());

		login("3", "王业务");
		ScheduleMessengerSendActivity sent = Robolectric.buildActivity(ScheduleMessengerSendActivity.class,
				new Intent().putExtra("ItemID", id).putExtra("EditStatus", "1")).setup().get();
		GridView invitees = (GridView) sent.findViewById(R.id.send_messsage_invitees);
		waitUntil(() -> invitees.getAdapter() != null);
		SendMessageModel.sendSchedulesModel.inviteesModel li =
				(SendMessageModel.sendSchedulesModel.inviteesModel) invitees.getItemAtPosition(0);
		assertEquals("3", li.status);
		invitees.performItemClick(invitees.getChildAt(0), 0, 0);
		ScheduleMessageRefuseActivity reason = next(sent, ScheduleMessageRefuseActivity.class);
		assertEquals("拒绝理由：那天请假", ((TextView) reason.findViewById(
				R.id.schedule_message_refuse_reason_content)).getText().toString());
	}

	/** Waits for the list to show the message of the schedule; returns its position in the list. */
	private static int waitForRow(ListView list, String id) throws Exception {
		final int[] position = {-1};
		waitUntil(() -> {
			for (int i = 0; i < list.getCount(); i++) {
				Object item = list.getItemAtPosition(i);
				if (item instanceof MessageModel.schedulesModel && id.equals(((MessageModel.schedulesModel) item).id)) {
					position[0] = i;
				}
			}
			return position[0] >= 0;
		});
		return position[0];
	}
}
