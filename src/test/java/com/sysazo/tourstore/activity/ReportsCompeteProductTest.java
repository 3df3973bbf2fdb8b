package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Terminal research and compete products: my visits, the competitor products analysed in one, one analysis opened
 * with its questions, analyses deleted; an option's history over a store's visits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsCompeteProductTest {

	@Test
	public void aVisitsCompetitorAnalysesAreListedOpenedAndDeleted() throws Exception {
		login("13800000002", "654321");
		// the push of module 2 opens the terminal research screen by its class name (PushManagers)
		Intent push = new Intent().setClassName(DemoApplication.getInstance(), TerminalResearchActivity.class.getName());
		TerminalResearchActivity research = start(TerminalResearchActivity.class, push.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		ListView visits = research.findViewById(R.id.xl_list);
		waitFor(() -> visits.getAdapter() != null && ((HeaderViewListAdapter) visits.getAdapter()).getWrappedAdapter().getCount() > 0);
		shadowOf(visits).performItemClick(1);
		EditTerminalProductActivity_New visit = follow(research, EditTerminalProductActivity_New.class);
		ListView analyses = visit.findViewById(R.id.xl_list);
		waitFor(() -> analyses.getAdapter() != null && ((HeaderViewListAdapter) analyses.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("编辑", visit.tv_right.getText().toString());

		shadowOf(analyses).performItemClick(1);
		EditComProductActivity analysis = follow(visit, EditComProductActivity.class);
		ViewGroup content = analysis.findViewById(R.id.view_workflow_content);
		waitFor(() -> content.getChildCount() == 8); // focus, products, then a title and a field per question
		assertEquals("6.5", ((EditText) content.getChildAt(3).findViewById(R.id.et_content)).getText().toString());

		visit.rightOnclickEvent();
		shadowOf(analyses).performItemClick(1);
		tap(visit, R.id.btn_delete);
		waitFor(() -> Store.where("compete_analyses", "research_id", "1").isEmpty());
		waitFor(() -> ((HeaderViewListAdapter) analyses.getAdapter()).getWrappedAdapter().getCount() == 0);
	}

	@Test
	public void anOptionsHistoryOverAStoresVisits() throws Exception {
		login("13800000002", "654321");
		Intent open = new Intent(DemoApplication.getInstance(), HistoryByOptionId.class);
		open.putExtra("store_id", "1");
		open.putExtra("option_id", "102");
		open.putExtra("name", "陈列检查");
		HistoryByOptionId history = start(HistoryByOptionId.class, open);
		ListView list = history.findViewById(R.id.xlv_main);
		waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
	}
}
