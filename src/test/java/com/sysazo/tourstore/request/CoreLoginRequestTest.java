package com.sysazo.tourstore.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sysazo.stub.StubServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A LoginRequest goes through the app's own request and HttpManager classes to the back-end replacement, which checks
 * the password against its seeded users.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreLoginRequestTest {
	private JSONObject user;
	private String failure;

	@Before
	public void startServer() {
		StubServer.ensureStarted();
	}

	@Test
	public void rightPasswordGivesTheUser() throws Exception {
		login("13800000002", "654321");
		assertNull(failure);
		assertEquals(2, user.getInt("user_id"));
		assertEquals("李业务", user.getString("user_name"));
		assertEquals("XD", user.getJSONObject("competence").getJSONArray("model").getJSONObject(0).getString("sign"));
	}

	@Test
	public void wrongPasswordGivesTheMessage() throws Exception {
		login("13800000002", "123456");
		assertNull(user);
		assertEquals("用户名或密码错误", failure);
	}

	private void login(String username, String password) throws Exception {
		LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication());
		request.username = username;
		request.password = password;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject jsonObject) {
				user = jsonObject;
			}

			@Override
			public void onFailure(String error) {
				failure = error;
			}
		});
		request.startRequest();
		// loopj answers on another thread and posts the callback to the main looper
		for (int i = 0; i < 200 && user == null && failure == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
