package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.CommunicationTests.back;
import static com.sysazo.tourstore.CommunicationTests.close;
import static com.sysazo.tourstore.CommunicationTests.contacts;
import static com.sysazo.tourstore.CommunicationTests.lists;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.module;
import static com.sysazo.tourstore.CommunicationTests.tapInWindow;
import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.result;
import static com.sysazo.tourstore.CommunicationTests.tapRow;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.homepageactivity.ChooseContactActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactPhoneActivity;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * 通讯录: the company's contacts, their search and detail, a chat from there; 客户通讯录 (client contacts): list,
 * search, add one (from the phone's contacts; name, company and address required), its detail, edit it, mark it
 * important.
 */
/** The phone's contacts (the system's contacts provider). */
class PhoneBook extends ContentProvider {
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor c = new MatrixCursor(projection);
		c.addRow(new Object[] { "孙经理", "13900000009" });
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationContactsTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	/** Picks the contact's company in the list that a focus on its field opens. */
	private static void chooseCompany(AddContactsActivity add, String name) throws Exception {
		add.findViewById(R.id.et_companyName).requestFocus();
		ChooseCompanyActivity company = follow(add, ChooseCompanyActivity.class);
		ListView companies = company.findViewById(R.id.lv_company);
		waitFor(() -> find(companies, name) != null);
		tapRow(companies, name);
		result(add, company);
	}

	@Test
	public void companyContactsAreSyncedSearchedAndShown() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		ContactActivity book = contacts(main);
		tap(book, R.id.filter_edit1);
		SearchContactsActivity search = follow(book, SearchContactsActivity.class);
		type(search, R.id.search_contacts_name, "李");
		ListView found = search.findViewById(R.id.country_lvcountry);
		waitFor(() -> find(found, "李业务") != null);
		assertNull(find(found, "王业务"));
		type(search, R.id.search_contacts_name, "孙");
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_cantact).getVisibility());
		type(search, R.id.search_contacts_name, "w");
		waitFor(() -> find(found, "王业务") != null);
		tapRow(found, "王业务");
		ContactsDetailActivity detail = follow(search, ContactsDetailActivity.class);
		assertEquals("王业务", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("13800000003", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("华北销售部", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
		tap(detail, R.id.tv_im);
		io.rong.imkit.ConversationActivity chat = follow(detail, io.rong.imkit.ConversationActivity.class);
		assertEquals("3", chat.getIntent().getStringExtra("targetId"));
		View screen = chat.getWindow().getDecorView();
		EditText input = (EditText) ((ViewGroup) find(screen, "发送").getParent()).getChildAt(0);
		input.setText("明天见");
		tapText(screen, "发送");
		waitFor(() -> find(screen, "张经理：明天见") != null);
		close(chat);
		close(search);
		close(book);
		main.mBottomNavigation.setCurrentTab(1);
		ListView conversations = main.findViewById(R.id.lv_message);
		waitFor(() -> find(conversations, "王业务") != null && find(conversations, "明天见") != null);

		tap(main, R.id.iv_choose_date);
		tapInWindow("发起聊天");
		ChooseContactActivity choose = follow(main, ChooseContactActivity.class);
		ListView list = choose.findViewById(R.id.country_lvcountry);
		waitFor(() -> ((TextView) list.findViewById(R.id.contacts_count)).getText().toString().startsWith("联系人，共"));
		tapRow(list, "李业务");
		assertEquals("2", ((tb_Contact) next(choose, ContactsDetailActivity.class).getSerializableExtra("contactsInfo")).getId());
	}

	@Test
	public void aWiderDepartmentSearchShowsTheMatchesOfEveryDepartment() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		ContactActivity book = contacts(main);
		tap(book, R.id.ll_department);
		DepartmentActivity departments = follow(book, DepartmentActivity.class);
		waitFor(() -> ((TextView) departments.findViewById(R.id.contacts_count)).getText().toString().startsWith("一起玩耍的小伙伴"));
		tap(departments, R.id.filter_edit);
		SearchContactsActivity search = follow(departments, SearchContactsActivity.class);
		ExpandableListView found = search.findViewById(R.id.el_main);
		type(search, R.id.search_contacts_name, "李业务");
		waitFor(() -> find(found, "李业务") != null);
		type(search, R.id.search_contacts_name, "业务"); // the first character deleted
		waitFor(() -> find(found, "李业务") != null && find(found, "王业务") != null);
	}

	@Test
	public void aTapBesideTheHeaderRowsOpensNoContact() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		ContactActivity book = contacts(main);
		ListView all = book.findViewById(R.id.country_lvcountry);
		all.performItemClick(null, all.getHeaderViewsCount() - 1, 0); // the gap under 重要联系人, 部门 and 客户
		assertNull(shadowOf(book).getNextStartedActivity());
		ChooseContactActivity choose = CommunicationTests.open(ChooseContactActivity.class, new Intent());
		ListView list = choose.findViewById(R.id.country_lvcountry);
		waitFor(() -> ((TextView) list.findViewById(R.id.contacts_count)).getText().toString().startsWith("联系人，共"));
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(choose).getNextStartedActivity());
	}

	@Test
	public void theClientCompaniesStayShownWhenTheDeviceIsTurned() throws Exception {
		ContactActivity book = contacts(main("13800000001", "123456"));
		tap(book, R.id.ll_custom);
		ActivityController<CustomActivity> c = Robolectric.buildActivity(CustomActivity.class, next(book, CustomActivity.class)).setup();
		tap(c.get(), R.id.tv_company_choose);
		c.recreate();
		waitFor(() -> find(c.get().getWindow().getDecorView(), "好邻居超市") != null);
	}

	@Test
	public void clientContactsAreListedSearchedAddedEditedAndMarked() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		contacts(main).finish();
		ContactPhoneActivity phone = module(main, "客户通讯录", ContactPhoneActivity.class);
		ListView list = phone.findViewById(R.id.lv_main);
		waitFor(() -> find(list, "赵店长") != null && find(list, "钱采购") != null);
		tap(phone, R.id.ll_search);
		type(phone, R.id.et_search, "钱");
		tap(phone, R.id.tv_search);
		waitFor(() -> find(list, "钱采购") != null && find(list, "赵店长") == null);
		type(phone, R.id.et_search, "");
		tap(phone, R.id.tv_search);

		tap(phone, R.id.iv_choose_date);
		AddContactsActivity add = follow(phone, AddContactsActivity.class);
		EditText name = add.findViewById(R.id.et_name);
		tap(add, R.id.titlelayout_right);
		assertEquals("不能为空", name.getHint().toString());
		assertEquals(Color.RED, name.getCurrentHintTextColor());
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
		tap(add, R.id.ll_addContacts);
		MobileContacts book = follow(add, MobileContacts.class);
		ListView phoneBook = book.findViewById(R.id.lv_mobile_contacts);
		waitFor(() -> find(phoneBook, "孙经理") != null);
		tapText((View) find(phoneBook, "孙经理").getParent(), "添加");
		result(add, book);
		assertEquals("13900000009", ((EditText) add.findViewById(R.id.et_tel)).getText().toString());
		assertEquals("孙经理", name.getText().toString());
		type(add, R.id.et_job, "经理");
		tap(add, R.id.titlelayout_right);
		assertEquals("不能为空", ((EditText) add.findViewById(R.id.et_companyName)).getHint().toString());
		chooseCompany(add, "新华便利店");
		assertEquals("建国路8号", ((EditText) add.findViewById(R.id.et_address)).getText().toString());
		tap(add, R.id.titlelayout_right);
		waitFor(() -> add.isFinishing());
		JsonObject added = Store.find("client_contacts", "name", "孙经理");
		assertEquals("新华便利店", Store.str(added, "company_name"));
		assertEquals("S", Store.str(added, "firstchar"));
		back(phone);
		waitFor(() -> lists(list, "孙经理"));
		tapRow(list, "孙经理");
		ContactsDetailActivity detail = follow(phone, ContactsDetailActivity.class);
		assertEquals("开始拜访", ((TextView) detail.findViewById(R.id.tv_im)).getText().toString());
		assertEquals("经理", ((TextView) detail.findViewById(R.id.tv_department)).getText().toString().trim());
		tap(detail, R.id.ss_important);
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", Store.str(added, "important"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_important).getVisibility());

		tap(detail, R.id.titlelayout_right);
		EditContactsActivity edit = follow(detail, EditContactsActivity.class);
		type(edit, R.id.tv_phone, "");
		tap(edit, R.id.titlelayout_right);
		assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.tv_phone, "13900000010");
		tap(edit, R.id.titlelayout_right);
		waitFor(() -> edit.isFinishing() && detail.isFinishing());
		assertEquals("13900000010", Store.str(added, "phone"));
		back(phone);
		waitFor(() -> lists(list, "孙经理"));
	}

	@Test
	public void aClientsRemarkEditedAloneIsSaved() throws Exception {
		main("13800000001", "123456");
		tb_Contact client = new Gson().fromJson(Store.find("client_contacts", "id", "102"), tb_Contact.class);
		client.setType("2");
		ContactsDetailActivity detail = CommunicationTests.open(ContactsDetailActivity.class, new Intent().putExtra("contactsInfo", client));
		tap(detail, R.id.titlelayout_right);
		EditContactsActivity edit = follow(detail, EditContactsActivity.class);
		type(edit, R.id.et_des, "每周三送货");
		tap(edit, R.id.titlelayout_right);
		waitFor(() -> edit.isFinishing());
		assertEquals("每周三送货", Store.str(Store.find("client_contacts", "id", "102"), "remark"));
	}

	@Test
	public void aClientContactKeepsItsChosenCompanyWhenTheScreenIsRebuilt() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		contacts(main).finish();
		ContactPhoneActivity phone = module(main, "客户通讯录", ContactPhoneActivity.class);
		tap(phone, R.id.iv_choose_date);
		ActivityController<AddContactsActivity> c = Robolectric.buildActivity(AddContactsActivity.class, next(phone, AddContactsActivity.class)).setup();
		AddContactsActivity add = c.get();
		type(add, R.id.et_name, "周店员");
		type(add, R.id.et_tel, "13900000011");
		chooseCompany(add, "新华便利店");
		c.recreate(); // the device is turned
		AddContactsActivity rebuilt = c.get();
		tap(rebuilt, R.id.titlelayout_right);
		waitFor(() -> rebuilt.isFinishing());
		assertEquals("建国路8号", Store.str(Store.find("client_contacts", "name", "周店员"), "company_address"));
	}

	@Test
	public void markingAClientImportantOfflineLeavesTheSwitch() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		contacts(main).finish();
		ContactPhoneActivity phone = module(main, "客户通讯录", ContactPhoneActivity.class);
		ListView list = phone.findViewById(R.id.lv_main);
		waitFor(() -> find(list, "赵店长") != null);
		tapRow(list, "赵店长");
		ContactsDetailActivity detail = follow(phone, ContactsDetailActivity.class);
		shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(detail, R.id.ss_important);
		assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
