package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.CommunicationTests.back;
import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.module;
import static com.sysazo.tourstore.CommunicationTests.settle;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.stub.Store;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.tourstore2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 行业资讯: the categories and their news, a news' detail, praise (a second one takes it back), comments (an empty one
 * refused), share through the share service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationNewsTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	@Test
	public void readPraiseCommentAndShareANews() throws Exception {
		NewsActivity news = module(main("13800000001", "123456"), "行业资讯", NewsActivity.class);
		LinearLayout tabs = news.findViewById(R.id.ll_titlebar);
		ListView list = news.findViewById(R.id.lv_news_main);
		waitFor(() -> tabs.getChildCount() == 2 && find(list, "零售业春季趋势") != null);
		tapText(tabs, "公司新闻");
		waitFor(() -> find(list, "公司召开年度会议") != null);
		assertNull(find(list, "零售业春季趋势"));
		tapText(list, "公司召开年度会议");

		NewsDetailsTwoActivity detail = follow(news, NewsDetailsTwoActivity.class);
		TextView praise = detail.findViewById(R.id.tv_prise), comment = detail.findViewById(R.id.tv_comment);
		waitFor(() -> "0".equals(praise.getText().toString()) && "0".equals(comment.getText().toString()));
		settle();
		tap(detail, R.id.ll_prise);
		waitFor(() -> "1".equals(praise.getText().toString()));
		tap(detail, R.id.ll_prise);
		waitFor(() -> "0".equals(praise.getText().toString()));
		tap(detail, R.id.ll_prise);
		waitFor(() -> "1".equals(praise.getText().toString()));

		tap(detail, R.id.ll_comment);
		NewsCommentActivity comments = follow(detail, NewsCommentActivity.class);
		tap(comments, R.id.ll_talk);
		AddNewsCommentActivity add = follow(comments, AddNewsCommentActivity.class);
		tap(add, R.id.titlelayout_right);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.et_content, "会议很成功");
		assertEquals("您还可以输入135个字", ((TextView) add.findViewById(R.id.tv_new_content)).getText().toString());
		tap(add, R.id.titlelayout_right);
		waitFor(() -> add.isFinishing());
		back(comments);
		ListView commentList = comments.findViewById(R.id.lv_main);
		waitFor(() -> find(commentList, "会议很成功") != null && find(commentList, "张经理") != null);
		back(detail);
		waitFor(() -> "1".equals(comment.getText().toString()));

		tap(detail, R.id.iv_share);
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Store.where("comm_news_shares", "newsId", "3").size());
	}

	@Test
	public void tappingTheBannerRowOpensNothing() throws Exception {
		NewsActivity news = module(main("13800000001", "123456"), "行业资讯", NewsActivity.class);
		ListView list = news.findViewById(R.id.lv_news_main);
		waitFor(() -> find(list, "零售业春季趋势") != null && list.findViewById(R.id.viewPager) != null);
		int banner = list.getPositionForView(list.findViewById(R.id.viewPager));
		View row = list.getChildAt(banner - list.getFirstVisiblePosition());
		list.performItemClick(row, banner, list.getItemIdAtPosition(banner));
		assertNull(shadowOf(news).getNextStartedActivity());
	}
}
