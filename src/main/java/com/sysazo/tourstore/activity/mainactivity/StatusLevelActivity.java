/*
 * Lists the store attribute rows of one type, read from the local greenDAO database, so the user
 * can pick one for the store editing screen. The launching intent supplies sign, which selects the
 * title, the attribute type and the result code, and id, which is handed to the adapter. Tapping a
 * row returns that row under attr_info and finishes.
 */
package com.sysazo.tourstore.activity.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.EditAndAddStore_Activity;
import com.sysazo.tourstore.adapters.StatusLevelAdapter;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.util.List;

/**
 * 门店相关：状态类别
 * 
 */
public class StatusLevelActivity extends BaseShotImageActivity implements
        View.OnClickListener {
	
    private TextView title_name;
    private ImageView titlelayout_left;
    private TextView right_btn;
    private ListView list;
    
    private StatusLevelAdapter levelAdapter;
    /**
     * "1" to "4" select attribute types 1 to 4 and result codes 22, 11, 66 and 77 respectively.
     */
    private String sign;//标识符
    private String idid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statuslevelmain);
        InitView();
    }
	/**
	 * 初始化
	 */
    private void InitView() {
    	sign = getIntent().getStringExtra("sign");
    	idid = getIntent().getStringExtra("id");
    	
    	
        title_name = (TextView) findViewById(R.id.title_name);
        right_btn = (TextView) findViewById(R.id.right_btn);
        titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
        
        list = (ListView) findViewById(R.id.list);
        // Any sign other than the four handled here leaves the list without an adapter, so there
        // are no rows to pick.
        if(sign.equals("2")){
        	title_name.setText(getResources().getString(R.string.store_level));
        	levelAdapter = new StatusLevelAdapter(this, Screening_Attrible(2),idid);
        	list.setAdapter(levelAdapter);
        }else if (sign.equals("1")){
        	title_name.setText(getResources().getString(R.string.store_status));
        	levelAdapter = new StatusLevelAdapter(this, Screening_Attrible(1),idid);
        	list.setAdapter(levelAdapter);
        }else if (sign.equals("3")){
        	title_name.setText(getResources().getString(R.string.store_type));
        	levelAdapter = new StatusLevelAdapter(this, Screening_Attrible(3),idid);
        	list.setAdapter(levelAdapter);
        }else if (sign.equals("4")){
        	title_name.setText(getResources().getString(R.string.store_acreage));
        	levelAdapter = new StatusLevelAdapter(this, Screening_Attrible(4),idid);
        	list.setAdapter(levelAdapter);
        }
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(StatusLevelActivity.this,
						EditAndAddStore_Activity.class);
				// getItem returns the attribute row itself, which putExtra stores, so the chosen row
				// travels back in the result intent.
				intent.putExtra("attr_info",
						levelAdapter.getItem(position));
				// The caller tells the attribute kinds apart by these result codes; for example,
				// sign "2" (type 2) returns code 11.
				if(sign.equals("2")){
					setResult(11, intent);
				}else if(sign.equals("1")){
					setResult(22, intent);
				}else if(sign.equals("3")){
					setResult(66, intent);
				}else if (sign.equals("4")){
					setResult(77,intent);
				}
				finish();
			}
		});
        
        
    }
    /**
     * 筛选Attrible属性
     */
    private List<tb_Store_Attribute> Screening_Attrible(Integer type) {
        // Runs the query synchronously on the calling thread, here the main thread via onCreate,
        // and returns every row whose Type equals the given value.
        tb_Store_AttributeDao AttributeDao = DemoApplication.getInstance().daoSession
                .getTb_Store_AttributeDao();
        return AttributeDao
                .queryBuilder()
                .where(tb_Store_AttributeDao.Properties.Type
                        .eq(type))
                .list();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;

            default:
                break;
        }
    }

}
