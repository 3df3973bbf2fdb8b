package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.HomeTests.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunicationNewsTest {
	static void loginAs(String phone, String pw) throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, pw);
		tap(login, R.id.tv_login);
		next(login, NavigationActivity.class);
	}

	@Test
	public void news() throws Exception {
		loginAs("13800000002", "654321");
		NewsActivity news = start(NewsActivity.class, new Intent().putExtra("sign", "HYZX").putExtra("id", "14"));
		LinearLayout tabs = news.findViewById(R.id.ll_titlebar);
		waitFor(() -> tabs.getChildCount() == 2);
		ListView list = news.findViewById(R.id.lv_news_main);
		waitFor(() -> find(list, "零售业春季趋势") != null);
		tapText(tabs, "公司新闻");
		waitFor(() -> find(list, "公司召开年度会议") != null);
		assertNull(find(list, "零售业春季趋势"));
		tapText(list, "公司召开年度会议");
		NewsDetailsTwoActivity detail = follow(news, NewsDetailsTwoActivity.class);
		TextView praise = detail.findViewById(R.id.tv_prise);
		waitFor(() -> "0".equals(praise.getText().toString()));
		tap(detail, R.id.ll_prise);
		waitFor(() -> "1".equals(praise.getText().toString()));
		tap(detail, R.id.ll_comment);
		NewsCommentActivity comments = follow(detail, NewsCommentActivity.class);
		tap(comments, R.id.ll_talk);
		AddNewsCommentActivity add = follow(comments, AddNewsCommentActivity.class);
		tap(add, R.id.titlelayout_right);
		type(add, R.id.et_content, "会议很成功");
		tap(add, R.id.titlelayout_right);
		waitFor(() -> add.isFinishing());
		org.robolectric.Robolectric.buildActivity(NewsCommentActivity.class, comments.getIntent()).setup();
		tap(detail, R.id.iv_share);
	}
}
