/*
 * Shows the approval list and keeps it in step with the server and the filter screen. onCreate
 * copies the court and user ids from the launching intent into the shared cache, binds the views
 * and fetches the approve types. Each onStart then reloads the first page through startRequest. A
 * request sends the cached ids plus the filter ids in parameterBean, and its success callback
 * fills the single list instance that the adapter renders. Pull-to-refresh reloads from the start,
 * and load-more sends the last item's approveId to get the next page.
 */
package com.sysazo.approve.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.MainActivityAdapter;
import com.sysazo.approve.bean.FilterParameterBean;
import com.sysazo.approve.bean.MainBean;
import com.sysazo.approve.request.ApproveTypeRequest;
import com.sysazo.approve.request.MainRequest;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.XSwipeListView;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 审批列表界面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, XSwipeListView.IXListViewListener {

    // swiplistview
    XSwipeListView    swipeListView;
    // 列表adapter
    private MainActivityAdapter approveListAdapter = null;
    
    // 批量操作按钮
    private TextView          batchTview           = null;

    /**
     * Last parsed page response; only the callbacks that parse a response replace it.
     */
    private MainBean bean               = null;
    /**
     * Filter ids for attention, status and type, where -1 means the field is not filtered; it is
     * replaced by the object the filter screen returns.
     */
    private FilterParameterBean parameterBean      = null;
    /**
     * The same list instance is handed to the adapter in initUI, so it is only cleared and
     * appended in place, never reassigned.
     */
    private List<MainBean.MainItem> list           = null;
    /**
     * True only when the last response had isHasMany equal to 1; onLoadMore checks it before
     * asking for another page.
     */
    private boolean             loadMoreEnable     = false;
    /**
     * Chooses between an animated and a silent load in onStart; onActivityResult sets it back to
     * true.
     */
    private boolean             isFirstLoad        = true;
    /**
     * Picks which empty-list message is shown: no results for a filter, or no approvals at all.
     */
    private boolean 			isFilter          = false;
    TextView					filterTview;
    TextView 					addTview;
    TextView 					statisticalTview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_main_activity);
        // The ids must be cached before approveTypeRequest and any startRequest call, because both
        // read them from the cache.
        cache.setCourID(getIntent().getStringExtra("courtid"));
		cache.setUID(getIntent().getStringExtra("uid"));
        swipeListView = (XSwipeListView) findViewById(R.id.approve_listview);
        filterTview = (TextView) findViewById(R.id.approve_filter_tview);
        addTview = (TextView)findViewById(R.id.right_layout_tview);
        statisticalTview = (TextView)findViewById(R.id.statisticalTview);
		swipeListView.setRightViewWidth(0);
		// All three ids at -1 means no filter, so the first request sends empty strings for them.
		parameterBean  = new FilterParameterBean(-1, -1, -1);
		list               = new ArrayList<MainBean.MainItem>();
        initUI();
        approveTypeRequest();
    }

    /**
     * Sends the id, redNum and sign extras from the launching intent with the current user id;
     * success only raises the shared IsRefush.redPointRefush flag, and a failure is ignored.
     */
    private void cleanRedPoint() {
        CleanRedPointRequest request = new CleanRedPointRequest(this);
        request.systemId = getIntent().getStringExtra("id");
        request.uid = String.valueOf(UserInfoUtils.getUser_id());
        request.num = getIntent().getStringExtra("redNum");
        request.sign = getIntent().getStringExtra("sign");
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {


            @Override
            public void onOkSuccess(org.apache.http.Header[] headers, JSONObject conJsonObject) {
                IsRefush.redPointRefush = true;
            }

            @Override
            public void onFailure(String errString) {

            }
        });
        request.startRequest();
    }

    @Override
	protected void onStart() {
		super.onStart();
		// The first start shows the loading animation; later starts, such as coming back from
		// another screen, reload the first page silently.
		if (isFirstLoad) {
			isFirstLoad = false;
			startRequest("",true);
		} else {
			startRequest("",false);
		}
	}
    
    @Override
    protected void leftClick(View v) {
        super.leftClick(v);
        finish();
    }

    @Override
    protected void initUI() {
        super.initUI();
        findViewById(R.id.left_layout_tview).setOnClickListener(this);
        filterTview.setOnClickListener(this);
        swipeListView.setPullLoadEnable(true);
        swipeListView.setPullRefreshEnable(true);
        swipeListView.hideFootView(true);
        addTview.setOnClickListener(this);
        statisticalTview.setOnClickListener(this);

        // The adapter gets the same list object that the request callbacks change.
        approveListAdapter = new MainActivityAdapter(this, list, swipeListView);
        swipeListView.setAdapter(approveListAdapter);
        batchTview = (TextView) findViewById(R.id.approve_banch_tview);
        batchTview.setOnClickListener(this);
        swipeListView.setXListViewListener(this);
    }

    @Override
    protected void footLeftClick(View v) {
        super.footLeftClick(v);
        Intent intent = new Intent();
        intent.setClass(getBaseContext(), ApproveAttentionActivity.class);
        startActivity(intent);
    }

    @Override
    protected void footRightClick(View v) {
        super.footRightClick(v);
        Intent intent = new Intent();
        intent.setClass(getBaseContext(), ApproveHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 
     * 获取审批列表数据，分页获取
     * 
     * @param approveExecuteId 分页时传上次获取的列表的最后一条审批的编号，为空则重新加载
     * @param isLoading 是否显示加载动画
     */
    private void startRequest(String approveExecuteId,boolean isLoading) {
        MainRequest request = new MainRequest(this);
        request.corpNo = cache.getCourID();
        request.userId    = cache.getUID();
        request.approveExecuteId     = approveExecuteId;
        // A -1 id becomes an empty string, so the server gets no value; for example, attentionId 3
        // is sent as "3".
        request.attentionId    = (parameterBean.attentionId == -1  ? "" : parameterBean.attentionId +"");
        request.statusId = (parameterBean.statusId == -1  ? "" : parameterBean.statusId +"");
        request.typeId = (parameterBean.typeId == -1  ? "" : parameterBean.typeId +"");
        
        Loger.e("startRequest", gson.toJson(parameterBean));
        request.setHttpCmdBack(new com.sysazo.approve.request.BaseRequest.HttpCmdBack() {

            /**
             * 返回操作成功的json封装串
             */
            @Override
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                String json = conJsonObject.toString();
                bean = gson.fromJson(json, MainBean.class);
                // Runs on every successful response while the launching intent carries a non-empty
                // redNum, including load-more pages.
                if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
                    cleanRedPoint();
                }
                cache.setDeptID(bean.deptId);
                cache.setDeptName(bean.deptName);
                cache.setName(bean.uname);
                if (bean != null && bean.list != null) {
                    loadMoreEnable = (bean.isHasMany == 1);
                    // An empty approveExecuteId means a reload, so the old items are replaced;
                    // otherwise the page is appended. For example, 20 loaded items plus a 20-item
                    // next page gives 40.
                    if (StringUtil.isEmpty(approveExecuteId) && list.size() > 0 ) {
                    	list.clear();
                        list.addAll(bean.list);
                    } else {
                        list.addAll(bean.list);
                    }
                    approveListAdapter.onRefresh(list);
                }
                // 没有数据，提示
                if (list == null || list.size() == 0) {
                	
                	String s = isFilter?"您所查询的审批信息不存在!":"您当前还没有审批信息!";
                    Toast.makeText(MainActivity.this, s, Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 返回操作失败的错误显示
             */
            @Override
            public void onFailure(Header[] headers, String errorMsg) {
                Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }

            /**
             * 上传进度
             */
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
               
            }
        });
        // isLoading only decides whether the request shows the loading animation.
        if (isLoading) {
            request.startRequest();
        } else {
            request.startRequestWithoutAnimation();
        }
    }
    
    /**
     * 
     * 获取审批列表数据，分页获取
     * 
     * @param approveExecuteId 分页时传上次获取的列表的最后一条审批的编号，为空则重新加载
     * @param isLoading 是否显示加载动画
     * @param isRefresh 未使用
     */
    private void startRequest(String approveExecuteId,boolean isLoading,boolean isRefresh) {
        // Same request as the two-argument version, but on success it does not update the cached
        // department and name, does not clear the red point and shows no empty-list message.
        MainRequest request = new MainRequest(this);
        request.corpNo = cache.getCourID();
        request.userId    = cache.getUID();
        request.approveExecuteId     = approveExecuteId;
        request.attentionId    = (parameterBean.attentionId == -1  ? "" : parameterBean.attentionId +"");
        request.statusId = (parameterBean.statusId == -1  ? "" : parameterBean.statusId +"");
        request.typeId = (parameterBean.typeId == -1  ? "" : parameterBean.typeId +"");
        
        request.setHttpCmdBack(new com.sysazo.approve.request.BaseRequest.HttpCmdBack() {

            /**
             * 返回操作成功的json封装串
             */
            @Override
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                String json = conJsonObject.toString();
                bean = gson.fromJson(json, MainBean.class);
                if (bean != null && bean.list != null) {
                    loadMoreEnable = (bean.isHasMany == 1);
                    if (StringUtil.isEmpty(approveExecuteId) && list.size() > 0 ) {
                    	list.clear();
                        list.addAll(bean.list);
                    } else {
                        list.addAll(bean.list);
                    }
                }

                // 刷新UI
                approveListAdapter.onRefresh(list);
            }

            /**
             * 返回操作失败的错误显示
             */
            @Override
            public void onFailure(Header[] headers, String errorMsg) {
                Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }

            /**
             * 上传进度
             */
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
               
            }
        });
        if (isLoading) {
            request.startRequest();
        } else {
            request.startRequestWithoutAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.right_layout_tview:
        	Intent approveAddActvity = new Intent();
            approveAddActvity.setClass(getBaseContext(), ApproveAddActivity.class);
            startActivity(approveAddActvity);
            break;
        case R.id.left_layout_tview:
        	this.finish();
            break;
        case R.id.approve_filter_tview:
            Intent filterIntent = new Intent(getBaseContext(), ApproveFilterActivity.class);
            filterIntent.putExtra("parameterBean", parameterBean);
            filterIntent.putExtra("flag", 1);
            // Request code 100 and the returned result code 1 are what onActivityResult checks
            // before it takes the new filter.
            startActivityForResult(filterIntent, 100);
            break;
        case R.id.approve_banch_tview:
            startActivity(new Intent(getBaseContext(), ApproveBatchActivity.class));
            break;
        // The intent that is started opens ApproveHistoryActivity with isMe set to "1".
        case R.id.statisticalTview://统计功能跳转 
        	Intent intent  = new Intent();
        	//统计
        	intent.putExtra("isMe", "0");
        	intent.setClass(getBaseContext(), ApproveHistoryActivity.class);
        	
        	//我的
        	intent = new Intent();
        	intent.putExtra("isMe", "1");
        	intent.setClass(getBaseContext(), ApproveHistoryActivity.class);
        	
        	startActivity(intent);
        	break;
        }
    }

	@Override
	public void onRefresh() {
		// An empty id makes the callback replace the whole list. The refresh time is formatted
		// with year, month, day and time, and stopRefresh runs right after the request is started.
		startRequest("", true);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String date=sdf.format(System.currentTimeMillis());
        swipeListView.setRefreshTime(date);
        swipeListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The last item's approveId serves as the page cursor. When the last response did not
		// report more data, the user is told this is the last page.
		if (loadMoreEnable) {
            if (list != null ) {
            	String approveExecuteId = list.get(list.size()-1).approveId;
                startRequest(approveExecuteId,true);
            }
        } else {
            Toast.makeText(this, "您查看的审批已经是最后一页!", Toast.LENGTH_LONG).show();
        }
		// Called in both branches so the load-more footer always resets.
		swipeListView.stopLoadMore();
	}
	
	/**
     * 处理筛选页面返回的筛选条件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps the current filter. isFirstLoad is set back to true, so the next
        // onStart load shows the animation.
        if (requestCode == 100 && resultCode == 1) {
            parameterBean = (FilterParameterBean) data.getSerializableExtra("parameterBean");
            isFirstLoad = true;
            // When no id is filtered, the label shows the all-applications text and isFilter is
            // cleared.
            if (parameterBean.attentionId == -1 && parameterBean.statusId == -1 && parameterBean.typeId == -1) {
  
            		filterTview.setText("全部申请（所有）>");
            		isFilter = false;
            } else {
            	isFilter = true;
            	// The label starts from typeName. When statuName is present, "审批" is appended
            	// unless typeName already ends with it or contains "全部", and a status of "全部" is
            	// shown as "所有". For example, type "请假" with status "全部" gives "请假审批（所有）>".
            	String mark = parameterBean.typeName;
            	
            	if (parameterBean.statuName != null) {
            		//如果不存在包含
            		if (!mark.endsWith("审批") && !mark.contains("全部")) {
            			 mark = parameterBean.typeName + "审批";
					}
            		
            		if (parameterBean.statuName.equals("全部")) {
            			parameterBean.statuName = "所有";
    				}
            		
            	}
            	
            	filterTview.setText(mark+"（"+parameterBean.statuName + "）>");
            }
        }
    }
	
	 /**
     * 获取版本号
     * <br/>如果出现错误则返回1
     * @return version
     */
    public float getVersion(){
    	PackageManager manager = this.getPackageManager();
    	float version = 1;
    	try {
    		PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
    		// The versionName is read as a float, so "2.1" gives 2.1; the default of 1 is kept if
    		// the package is not found.
    		version = Float.parseFloat(info.versionName);	
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
		return version;
    }
	
	/**
	 * The approve types are fetched once per onCreate and cached as raw JSON text. A body without
	 * typeAndStatusView, like a failure, leaves the cache as it was.
	 */
	private void approveTypeRequest() {
	        ApproveTypeRequest request = new ApproveTypeRequest(this);
	        request.corpNo = cache.getCourID();
	        request.userId    = cache.getUID();
	        
	        request.setHttpCmdBack(new com.sysazo.approve.request.BaseRequest.HttpCmdBack() {

	            /**
	             * 返回操作成功的json封装串
	             */
	            @Override
	            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
	                if (conJsonObject != null && conJsonObject.has("typeAndStatusView")) {
	                    // The whole response object is stored, not only its typeAndStatusView
	                    // member.
	                    cache.setApproveType(conJsonObject.toString());
	                }
	            }

	            /**
	             * 返回操作失败的错误显示
	             */
	            @Override
	            public void onFailure(Header[] headers, String errorMsg) {
	            	
	            }

	            /**
	             * 上传进度
	             */
	            @Override
	            public void onProgress(int bytesWritten, int totalSize) {
	               
	            }
	        });
	        request.startRequest();
	    }
}
