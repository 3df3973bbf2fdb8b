/*
 * Shows the detail of one store visit record. It requests the record for the visit id and user id
 * passed in the intent, fills a header with the visitor and store, then lists each top-level
 * option with its child options as text answers or as photo grids with optional audio. The request
 * callback passes the entries to getEveryGradeOptionListByScanTourStoreList, which splits them by
 * parent id, and then to cacheServiceImages, which brings each child's media file into the local
 * icon cache. Each child entry bumps curTimes once its media step ends, and showDataAndView builds
 * the views through showView only when that count reaches the number of child entries. onDestroy
 * frees the bitmaps held by the photo adapters.
 */
package com.sysazo.tourstore.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ScanPhotoGVAdapter;
import com.sysazo.tourstore.bean.DonwloadResInfo;
import com.sysazo.tourstore.bean.RecordDetailHeaderInfo;
import com.sysazo.tourstore.bean.ScanTourStoreInfo;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DownloadImageRequest;
import com.sysazo.tourstore.request.ScanTourStoreInfoRequest;
import com.sysazo.tourstore.umshare.UmWeiXinShare;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.CloseActivity;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.JsonUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class DiscoverDetailActivity extends BaseActivity {

	/**
	 * Empty placeholder added first to the content container on each rebuild, so that it can take
	 * focus once the rows are laid out.
	 */
	private LinearLayout focusView;

	private RelativeLayout view;

	/**
	 * Parsed from the whole response JSON; it is also handed to the share helper in
	 * rightOnclickEvent.
	 */
	private RecordDetailHeaderInfo header;

	ImageView iv_user_pic;

	TextView tv_user_name;

	TextView tv_store_name;

	TextView tv_comment_time;

	TextView tv_store_address;

	/**
	 * Store name and coordinates copied from the header in showHeaderInfo.
	 */
	private StoreInfo storeInfoForMap;

	UmWeiXinShare umWeiXinShare;

	ScrollView scrollView1;

	ImageView mark_view;

	private LinearLayout scan_view_content;

	/**
	 * Every entry from the response, at both levels; refreshSecondOptionScanTourStoreList scans it
	 * again to collect media files for each option.
	 */
	private List<ScanTourStoreInfo> scanTourStoreList;

	private String tourStoreId = "";

	private String optionId = "";

	/**
	 * Option id of the previous child entry seen by refreshSecondOptionScanTourStoreList; as a
	 * field it keeps its value between calls.
	 */
	private String lastOptionId = "";

	private String user_id = "";

	private DiscoverDetailActivity instance;

	/**
	 * Entries whose parent id is 0 are top-level options and the rest are children; the third list
	 * is the child list with adjacent repeats of one option id dropped, giving one row per child
	 * option.
	 */
	private List<ScanTourStoreInfo> firstOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();
	private List<ScanTourStoreInfo> secondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();
	private List<ScanTourStoreInfo> newSecondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();

	private String TAG = "DiscoverDetailActivity : ";

	/**
	 * Sum of the scores of all child entries, repeats included, shown beside a top-level option of
	 * type 100.
	 */
	private int score = 0;

	/**
	 * Every grid adapter created in addContentView, kept so that onDestroy can release their
	 * bitmaps.
	 */
	private List<ScanPhotoGVAdapter> adapterList = new ArrayList<ScanPhotoGVAdapter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_scam_tour_store_detail, null);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(view);

		scan_view_content = (LinearLayout) view
				.findViewById(R.id.view_workflow_content);
		// instance is the Context used by every inflate, request and helper below.
		CloseActivity.activity = this;
		instance = this;

		initUI();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initUI() {
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		mark_view = (ImageView) findViewById(R.id.mark_view);
		iv_user_pic = (ImageView) findViewById(R.id.iv_user_pic);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		// Called first with an empty second argument; showHeaderInfo repeats the call with the
		// share label once a header arrives, and rightOnclickEvent checks tv_right's text.
		init("全部", "", true);

		// Both ids must be read before the request below, which sends them as visitstore_id and
		// user_id.
		tourStoreId = getIntent().getStringExtra("tourStoreId");
		user_id = getIntent().getStringExtra("userId");

		tv_store_address.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_store_address.getPaint().setAntiAlias(true);// 去锯齿
		tv_store_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		getSacnTourStoreDataFromService();
	}

	/**
	 * Number of child entries whose media step has finished; reset at the start of
	 * cacheServiceImages and compared with the child list size.
	 */
	private int curTimes = 0;

	/**
	 * With three child entries, for example, only the third completion brings curTimes to 3 and
	 * triggers showView; earlier calls do nothing.
	 */
	private void showDataAndView() {
		if (curTimes == secondOptionScanTourStoreList.size()) {
			showView();
		}
	}

	private void showView() {
		// Must run before addContentView, which reads the deduplicated child list and the media
		// paths collected for it.
		refreshSecondOptionScanTourStoreList();
		// Clearing first makes a rebuild replace the earlier rows instead of appending to them.
		scan_view_content.removeAllViews();
		focusView = (LinearLayout) View.inflate(instance, R.layout.content_workflow_focus_point, null);
		scan_view_content.addView(focusView);
		addContentView();
		scrollView1.setVisibility(View.VISIBLE);

		focusView.requestFocus();
	}

	private void getSacnTourStoreDataFromService() {
		Loger.DEBUG = true;

		ScanTourStoreInfoRequest scanTourStoreRequest = new ScanTourStoreInfoRequest(
				instance);
		scanTourStoreRequest.seller_id = UserInfoUtils.getSeller_id() + "";
		scanTourStoreRequest.user_id = user_id;
		scanTourStoreRequest.visitstore_id = tourStoreId;

		scanTourStoreRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The header and the option list both come from the same JSON object, and the
				// list's emptiness picks the scroll view or the placeholder image before any row
				// is built.
				Gson gson = new Gson();
				header = gson.fromJson(conJsonObject.toString(),
						RecordDetailHeaderInfo.class);
				showHeaderInfo();

				scanTourStoreList = JsonUtils.getSacnTourStoreDataList(conJsonObject);
				if (scanTourStoreList == null || scanTourStoreList.size() <= 0) {
					scrollView1.setVisibility(View.GONE);
					mark_view.setVisibility(View.VISIBLE);
				} else {
					scrollView1.setVisibility(View.VISIBLE);
					mark_view.setVisibility(View.GONE);
				}
				// Splitting by level must finish before cacheServiceImages walks the child list
				// and starts the count.
				getEveryGradeOptionListByScanTourStoreList();
				cacheServiceImages();
			}

			@Override
			public void onFailure(String errString) {
				// On failure no lists are built, so only the placeholder image is shown.
				scrollView1.setVisibility(View.GONE);
				mark_view.setVisibility(View.VISIBLE);
			}
		});

		scanTourStoreRequest.startRequestWithoutAnimation();

	}

	private void showHeaderInfo() {
		if (header != null) {

			init("全部", "分享", true);

			storeInfoForMap = new StoreInfo();
			storeInfoForMap.setName(header.getStore_name());
			storeInfoForMap.setLat(header.getStore_lat());
			storeInfoForMap.setLng(header.getStore_lng());

			MyUtils.showUserMask(instance, header.getHead(), iv_user_pic, true);
			tv_user_name.setText(header.getUsername());
			tv_store_name.setText(header.getStore_name());

			tv_comment_time
					.setText(TimeUtil.getXListTime(header.getExecute_date()));
			String address = header.getStore_location();
			// An empty location falls back to the store_address string resource.
			if (StringUtil.isEmpty(address)) {
				address = getResources().getString(R.string.store_address);
			}

			tv_store_address.setText(address);
		}
	}

	private void addContentView() {
		// Target size for decoding the option icons, taken from the two dimension resources and
		// passed through dip2px.
		int width = BitmapUtils.dip2px(
				instance,
				(int) getResources()
						.getDimension(R.dimen.iv_first_option_width));
		int height = BitmapUtils.dip2px(
				instance,
				(int) getResources().getDimension(
						R.dimen.iv_first_option_height));

		for (ScanTourStoreInfo info : firstOptionScanTourStoreList) {
			String firstOptionId = info.getOption_id();
			int optionType = info.getOption_type();

			// Type 99 options get no row at all, not even a gap line.
			if (optionType == 99) {

			} else {
				LinearLayout view_item_head = (LinearLayout) View.inflate(
						instance,
						R.layout.item_scan_tourstore_first_option_textview,
						null);
				TextView firstOption = (TextView) view_item_head
						.findViewById(R.id.tv_step_title_item_workflow);

				if (optionType == 100) {
					// For example, an option named "Total" with a summed score of 12 reads
					// "Total(12)".
					firstOption.setText(info.getOption_name() + "(" + score
							+ ")");
				} else {
					firstOption.setText(info.getOption_name());
				}

				ImageView iv_first_option = (ImageView) view_item_head
						.findViewById(R.id.iv_first_option);

				// Looks the icon up in the local option table: the row must match this id, parent
				// id 0, the current seller id and sign 1, and only the first match is used.
				QueryBuilder<tb_Option> optionQB = DemoApplication
						.getInstance().daoSession.getTb_OptionDao()
						.queryBuilder()
						.where(tb_OptionDao.Properties.Id.eq(firstOptionId))
						.where(tb_OptionDao.Properties.Parent_id.eq(0))
						.where(tb_OptionDao.Properties.Seller_id
								.eq(UserInfoUtils.getSeller_id()))
						.where(tb_OptionDao.Properties.Sign
								.eq(1));

				if (optionQB.buildCount().count() > 0) {
					tb_Option ts = optionQB.list().get(0);
					// 获取图片local路径
					final String icon = ts.getIcon();
					// The cache file name is the icon path after the last slash, so "a/b/c.png"
					// gives "c.png" under Constants.icon_cache_dir; if no such file exists, the
					// ImageView stays as inflated.
					String icon_save_name = icon.substring(icon
							.lastIndexOf("/") + 1);
					String localIconPath = Constants.icon_cache_dir
							+ icon_save_name;
					File f = new File(localIconPath);
					if (f.exists() && f.isFile()) {
						Bitmap bitmap = BitmapUtils
								.decodeSampledBitmapFromFile_565(localIconPath,
										width, height);
						WeakReference<Bitmap> wrBitmap = new WeakReference<Bitmap>(
								bitmap);
						bitmap = null;
						if (wrBitmap.get() != null) {
							// The rounded copy is displayed, and the decoded source is released
							// right after.
							Bitmap result = BitmapUtils.getRoundedCornerBitmap(wrBitmap
									.get());
							iv_first_option.setImageBitmap(result);

							MyUtils.releaseBitmaps(wrBitmap.get());
						}
					}
				}
				scan_view_content.addView(view_item_head);

				List<Integer> sonOptionIds = new ArrayList<Integer>();
				sonOptionIds.clear();
				for (int j = 0; j < newSecondOptionScanTourStoreList.size(); j++) {
					// The parent id is parsed as an int, so a non-numeric value throws
					// NumberFormatException, and a parent id of "07" matches a top-level id of
					// "7".
					int sonOptionParentId = Integer
							.parseInt(newSecondOptionScanTourStoreList.get(j)
									.getOption_parent_id());

					if (firstOptionId.equals(sonOptionParentId + "")) {
						int sonOptionType = newSecondOptionScanTourStoreList
								.get(j).getOption_type();
						// Types 4, 6 and 12 are media options, the same set for which
						// cacheServiceImages fetches files.
						if (sonOptionType == 4 || sonOptionType == 6
								|| sonOptionType == 12) {
							View view_scan_tourstore_son_option = View.inflate(
									instance,
									R.layout.item_scan_tourstore_son_option_photoview,
									null);
							TextView sonOptionName = (TextView) view_scan_tourstore_son_option
									.findViewById(R.id.tv_sonOptionName);
							sonOptionName
									.setText(newSecondOptionScanTourStoreList
											.get(j).getOption_name());
							MyGridView gv_sonOption_photo = (MyGridView) view_scan_tourstore_son_option
									.findViewById(R.id.gv_sonOption_photo);
							gv_sonOption_photo.setPreventScroll(true);
							scan_view_content
									.addView(view_scan_tourstore_son_option);

							String resOptionId = newSecondOptionScanTourStoreList
									.get(j).getOption_id();
							List<DonwloadResInfo> sonOptionResList = newSecondOptionScanTourStoreList
									.get(j).getSonOptionResList();
							List<DonwloadResInfo> datalist = sonOptionResList;
							// The grid gets an adapter only when at least one image file was found
							// for the option.
							if (gv_sonOption_photo != null
									&& datalist.size() > 0) {
								ScanPhotoGVAdapter adapter = new ScanPhotoGVAdapter(
										instance, datalist, tourStoreId,
										resOptionId);
								adapterList.add(adapter);
								gv_sonOption_photo.setAdapter(adapter);
							}

							{
								// 设置声音资源的播放视图
								String recordResPath = newSecondOptionScanTourStoreList
										.get(j).getRecordResPath();
								RelativeLayout rl_play_record = (RelativeLayout) view_scan_tourstore_son_option
										.findViewById(R.id.rl_play_record);
								// The audio row is filled only when
								// refreshSecondOptionScanTourStoreList found a local audio file
								// for this option.
								if (!StringUtil.isEmpty(recordResPath)) {
									rl_play_record.setVisibility(View.VISIBLE);
									MyUtils.setRecordViewContent(
											rl_play_record, recordResPath);
								}
							}
						} else {

							LinearLayout view_scan_tourstore_son_option = (LinearLayout) View.inflate(
									instance,
									R.layout.item_scan_tourstore_son_option_textview,
									null);
							TextView sonOptionName = (TextView) view_scan_tourstore_son_option
									.findViewById(R.id.tv_sonOptionName);
							TextView sonOptionValue = (TextView) view_scan_tourstore_son_option
									.findViewById(R.id.tv_sonOptionValue);
							sonOptionName
									.setText(newSecondOptionScanTourStoreList
											.get(j).getOption_name());
							String contentValue = newSecondOptionScanTourStoreList
									.get(j).getContent();
							// Type 1 is a yes/no answer, mapped through radioState2Str.
							if (sonOptionType == 1) {
								contentValue = radioState2Str(contentValue);
							}

							// An empty answer shows 无 with no score; otherwise content 是 with
							// score 2 shows "是(2)".
							if (StringUtil.isEmpty(contentValue)) {
								sonOptionValue.setText("无");
							} else {
								sonOptionValue.setText(contentValue
										+ "("
										+ newSecondOptionScanTourStoreList
												.get(j).getScore() + ")");
							}

							scan_view_content
									.addView(view_scan_tourstore_son_option);
						}
					}
				}

				// A gap line closes each top-level group.
				LinearLayout view_gapline = (LinearLayout) View.inflate(
						instance, R.layout.item_scan_tourstore_gapline, null);
				scan_view_content.addView(view_gapline);
			}
		}
	}

	@Override
	public void rightOnclickEvent() {
		// Acts only once the right-hand text is non-empty; the share helper is created on the
		// first tap, reused after that, and given the current header.
		super.rightOnclickEvent();
		if (!StringUtil.isEmpty(tv_right.getText().toString())) {
			if (umWeiXinShare == null) {
				umWeiXinShare = new UmWeiXinShare(instance);
			}
			umWeiXinShare.updateShareStatus(header);
		}
	}

	private String radioState2Str(String state) {
		// Any value other than "0" or "1", null included, gives the empty string, which
		// addContentView then shows as 无.
		String result = "";
		if ("0".equals(state)) {
			result = "否";
		}
		if ("1".equals(state)) {
			result = "是";
		}
		return result;
	}

	/**
	 * 缓存服务图片和音频
	 */
	private void cacheServiceImages() {
		// 获取本地缓存文件集合
		List<String> localPhotoList = MyUtils
				.getFilePathList(Constants.icon_cache_dir);
		// The counter resets before any media step starts. The local file list is read once at the
		// start, so files downloaded during this run are not in it.
		curTimes = 0;
		// With no child entries the loop below never runs, so the view is built right here; if
		// there are no top-level entries either, nothing is built and the placeholder stays.
		if (secondOptionScanTourStoreList.isEmpty()
				&& !firstOptionScanTourStoreList.isEmpty()) {
			showDataAndView();
		}
		for (final ScanTourStoreInfo info : secondOptionScanTourStoreList) {

			int type = info.getOption_type();
			if (type == 4 || type == 6 || type == 12) {
				String returnRequestUrl = info.getSource_path();
				final String sourceType = info.getSource_type();

				// The download header is the source path up to its last slash, so "a/b/x.jpg"
				// gives "a/b"; it is kept on the entry and later passed to each DonwloadResInfo.
				String downloadHeadr = "";
				if (!StringUtil.isEmpty(returnRequestUrl)) {
					downloadHeadr = returnRequestUrl.substring(0, returnRequestUrl.lastIndexOf("/"));
				}
				info.setDownloadHeadr(downloadHeadr);
				final String requestUrl = MyUtils
						.downloadUrlFormat2Measure(returnRequestUrl);
				Loger.i(TAG, "requestUrl: " + requestUrl);
				// An empty file name skips the download but still counts the entry.
				final String requestUrl_name = requestUrl.substring(requestUrl
						.lastIndexOf("/") + 1);
				if (!StringUtil.isEmpty(requestUrl_name)) {
					// Only names missing from the cache directory are fetched; otherwise the
					// entry's source path is pointed at the matching local file.
					if (MyUtils.notConstainStr(requestUrl_name, localPhotoList)) {
						// 下载资源
						if ("1".equals(sourceType)) {
							// 缓存图片
							DownloadImageRequest cmd = new DownloadImageRequest(
									instance, requestUrl);
							cmd.setHttpDownloadCallback(new BaseRequest.HttpDownloadCallback() {

								@Override
								public void downloaded(byte[] data,
										boolean success) {
									// With no bytes, the source path keeps its remote value, so
									// the File.exists check in
									// refreshSecondOptionScanTourStoreList leaves this entry out
									// of the option's media.
									if (data == null) {
										Loger.i("data", "data == null..");
										curTimes++;
										showDataAndView();
									} else {
										// A non-null payload is also written to the cache.
										curTimes++;

										// The file is written and the source path updated before
										// showDataAndView, so that a final completion here sees
										// the local path.
										FileUtils.write2Folder(data,
												Constants.icon_cache_dir,
												requestUrl_name);
										// 保存到info中
										info.setSource_path(Constants.icon_cache_dir
												+ requestUrl_name);
										showDataAndView();
									}
								}
							});
							cmd.startDownloadRequest();
						} else if ("2".equals(sourceType)) {
							// 缓存音频
							final DialogUtils dialogUtil = new DialogUtils(
									instance);
							// Audio runs as a task that shows a loading dialog first, downloads in
							// the background after pointing source_path at the cache path, then
							// closes the dialog and counts the entry on the UI thread.
							MyAsyncTask task = new MyAsyncTask(
									new MyAsyncTask.MyResponser() {

										@Override
										public Parameters preGetDatas() {
											dialogUtil
													.showSquareLoadingDialog("");
											return null;
										}

										@Override
										public void postResult(Object result) {
											dialogUtil.cancelLoadingDialog();
											// UI thread
											curTimes++;
											showDataAndView();
										}

										@Override
										public Object getInfoData(
												Parameters parameters) {
											// background thread
											String save_file_name = requestUrl_name;
											// 保存到info中
											info.setSource_path(Constants.icon_cache_dir
													+ save_file_name);
											return MyUtils.downloadAudioFile(
													requestUrl, save_file_name);
										}
									});

							new WeakReference<MyAsyncTask>(task)
									.get()
									.execute();
						} else {
							// Other source types have no file to fetch and are counted at once.
							curTimes++;
							showDataAndView();
						}

					} else {
						curTimes++;
						String localSourcePath = MyUtils
								.getItmeWhichConstainStr(requestUrl_name,
										localPhotoList);
						info.setSource_path(localSourcePath);
						showDataAndView();
					}
				} else {
					curTimes++;
					showDataAndView();
				}

			} else {
				// Non-media children are counted at once, so with two text children and one cached
				// photo the whole count can complete inside this loop.
				curTimes++;
				showDataAndView();
			}

		}
	}

	private void getEveryGradeOptionListByScanTourStoreList() {
		// Both lists are cleared first, and a null response list leaves them empty; a parent id of
		// "0" marks a top-level entry, and a non-numeric parent id throws NumberFormatException.
		firstOptionScanTourStoreList.clear();
		secondOptionScanTourStoreList.clear();

		if (scanTourStoreList == null) {
			return;
		}

		for (ScanTourStoreInfo info : scanTourStoreList) {
			String requestUrl = info.getOption_icon();
			Loger.DEBUG = true;
			Loger.i(TAG, "requestUrl: " + requestUrl);

			int parentId = Integer.parseInt(info.getOption_parent_id());
			info.getOption_type();

			if (parentId == 0) {
				firstOptionScanTourStoreList.add(info);
			} else {
				secondOptionScanTourStoreList.add(info);
			}
		}
	}

	/**
	 * 重新整理 newSecondOptionScanTourStoreList
	 */
	private void refreshSecondOptionScanTourStoreList() {
		// Repeats are found only by comparing each entry with the one before it: ids A, A, B, A
		// give A, B, A, and scores 2, 3, 1, 4 add 10 to score.
		newSecondOptionScanTourStoreList.clear();

		for (ScanTourStoreInfo info : secondOptionScanTourStoreList) {
			optionId = info.getOption_id();
			if (lastOptionId.equals(optionId)) {
			} else {
				newSecondOptionScanTourStoreList.add(info);
			}

			score += info.getScore();

			lastOptionId = optionId;
		}

		// For each kept option, any entry in the full list with the same option id and an existing
		// local file is used: source type "1" adds an image with its download header, and type "2"
		// sets the audio path, the last one found taking effect.
		for (ScanTourStoreInfo option : newSecondOptionScanTourStoreList) {

			ArrayList<DonwloadResInfo> sonOptionResList = new ArrayList<DonwloadResInfo>();

			for (ScanTourStoreInfo scanInfo : scanTourStoreList) {

				String sourcePath = scanInfo.getSource_path();
				if (!StringUtil.isEmpty(sourcePath)) {
					if (new File(sourcePath).exists()) {
						if (option.getOption_id().equals(
								scanInfo.getOption_id())) {

							sourcePath = scanInfo.getSource_path();
							if ("1".equals(scanInfo.getSource_type())) {
								DonwloadResInfo resInfo = new DonwloadResInfo(
										sourcePath, scanInfo.getDownloadHeadr());
								sonOptionResList.add(resInfo);
							}
							if ("2".equals(scanInfo.getSource_type())) {
								option.setRecordResPath(sourcePath);
							}
						}
					}
				}
			}

			// Each option gets a fresh list, possibly empty, so the size check in addContentView
			// never meets null.
			option.setSonOptionResList(sonOptionResList);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapterList is never cleared, so the adapters from every build are released.
		for (ScanPhotoGVAdapter adapter : adapterList) {
			adapter.releaseBitmaps();
		}
	}
}
