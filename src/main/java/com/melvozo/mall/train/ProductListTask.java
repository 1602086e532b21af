/*
 * Searches commodities by name, category and merchant, with paging. The constructor keeps the five
 * filters. doWork writes them with REQUEST_TIME into a plaintext that mService encrypts into a
 * token and then signs. It sends the same filters again as query parameters of a GET and stores
 * the response with setResponse.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ProductListTask extends BaseTask {
	private static final String URL = "http://203.0.113.26:8080/commMallWeb/commodityServ.go?";
	private static final String method = "searchCommodityForApp";
	private static final String TAG = ProductListTask.class.getSimpleName();
	private String productName;
	private int productType;
	private int businessId;
	/**
	 * page is sent under the key curPage and pageSize under pageSize.
	 */
	private int page, pageSize;

	public ProductListTask(String productName, int productType, int businessId,
			int page, int pageSize) {
		setTaskId(TaskID.PRODUCT_LIST_TASK_ID);
		this.productName = productName;
		this.productType = productType;
		this.businessId = businessId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected void doWork() {
		// productType goes out as commodityCategories and businessId as merchantId. The order is
		// the same in plaintext and query.
		String t = "sysId=4" + "&m=" + method + REQUEST_TIME
				+ "&commodityName=" + productName + "&commodityCategories="
				+ productType + "&merchantId=" + businessId + "&pageSize="
				+ pageSize + "&curPage=" + page;
		String token = mService.encrypt(t);
		String sign = mService.sign(token);
		try {
			// A null productName makes URLEncoder.encode throw NullPointerException before any
			// request is sent.
			String url = URL + "sysId=4" + "&m=" + method + "&commodityName="
					+ URLEncoder.encode(productName, "UTF-8")
					+ "&commodityCategories=" + productType + "&merchantId="
					+ businessId + "&pageSize=" + pageSize + "&curPage=" + page
					+ "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8");
			LogUtils.log(TAG, url);
			Response rsp = http.get(url);
			LogUtils.log(TAG, rsp.toString());
			setResponse(rsp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
