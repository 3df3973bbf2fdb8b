// Stand-in for the zxing QR/bar code capture screen (com.mining.app.zxing): no camera here. The
// "scanned" code is the system property zxing.scan.result. Opened from the all-commodities screen
// (AllCommodityActivity.flag set, competitor "id" extra), the code is the seller's product id and is
// picked as a tap on that product picks it; otherwise it is handed back as the "result" extra
// (RESULT_OK). Without that setting the screen shows that nothing was scanned.
package com.mining.app.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.AllCommodityActivity;
import com.sysazo.tourstore.bean.CommodityProductsBean;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;

import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_Compete_SurveyDao;
import de.greenrobot.daoexample.tb_Seller_Product;
import de.greenrobot.daoexample.tb_Seller_ProductDao;

import java.util.List;

public class MipcaActivityCapture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty("zxing.scan.result");
		if (code == null || code.length() == 0) {
			TextView tv = new TextView(this);
			tv.setText("未扫描到条码");
			setContentView(tv);
			return;
		}
		if (AllCommodityActivity.flag) {
			AllCommodityActivity.flag = false;
			pickProduct(code);
		} else {
			Intent result = new Intent();
			result.putExtra("result", code);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private void pickProduct(String code) {
		DaoSession session = DemoApplication.getInstance().daoSession;
		List<tb_Seller_Product> found = code.matches("\\d+") ? session.getTb_Seller_ProductDao().queryBuilder()
				.where(tb_Seller_ProductDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(tb_Seller_ProductDao.Properties.Id.eq(Long.valueOf(code))).list() : null;
		if (found == null || found.isEmpty()) {
			ToastUtils.show(this, "未找到该商品");
		} else if (session.getTb_Compete_SurveyDao().queryBuilder()
				.where(tb_Compete_SurveyDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
				.where(tb_Compete_SurveyDao.Properties.Compete_id.eq(getIntent().getStringExtra("id")))
				.where(tb_Compete_SurveyDao.Properties.Product_id.eq(found.get(0).getId())).count() > 0) {
			ToastUtils.show(this, "该商品已被选择，请选择其他商品");
		} else {
			CommodityProductsBean.products.add(0, found.get(0));
		}
	}
}
