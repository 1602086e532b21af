/*
 * Requests one page of group-buy offers, optionally narrowed to one merchant. doWork picks one of
 * two parameter layouts from businessId, then encrypts and signs the plain string through
 * mService. It builds the matching GET URL and stores the response via setResponse. The same
 * businessId test is made twice, once for the token and once for the URL, so the two branches must
 * be kept in step.
 */
package com.melvozo.mall.train;

import com.melvozo.mall.api.TaskID;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.task.BaseTask;
import com.melvozo.mall.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 团购列表
 */
public class GroupBuyListTask extends BaseTask {
    private static final String URL = "http://203.0.113.10:8080/commMallWeb/teamBuyingServ.go?";
    private static final String method = "searchTeambuying";
    private static final String TAG = GroupBuyListTask.class.getSimpleName();
    /**
     * A businessId of 0 means no merchant filter; any other value, negatives included, is sent as
     * merchantId.
     */
    private int page, businessId;
    private String name;

    /**
     * 团购列表
     * 
     * @param pageIndex 分页索引
     * @param buyName 团购名称
     * @param merchantId 商家id,不为0时向服务器提交商家id
     */
    public GroupBuyListTask(int pageIndex, String buyName, int merchantId) {
        setTaskId(TaskID.GROUPBUY_LIST_TASK_ID);
        page = pageIndex;
        name = buyName;
        businessId = merchantId;
    }

    @Override
    protected void doWork() {
        String params;
        // Example: merchantId 0 leaves the merchantId key out entirely, while merchantId 12
        // inserts "&merchantId=12" after REQUEST_TIME and before teamBuyingName.
        if (businessId == 0) {
            params = "sysId=4&m=" + method + REQUEST_TIME + "&teamBuyingName=" + name + "&pageIndex="
                    + page;
        } else {
            params = "sysId=4&m=" + method + REQUEST_TIME + "&merchantId=" + businessId
                    + "&teamBuyingName=" + name + "&pageIndex=" + page;
        }

        String token = mService.encrypt(params);
        LogUtils.log(TAG, token);
        String decode = mService.decrypt(token);
        LogUtils.log(TAG, decode);
        String sign = mService.sign(token);

        try {
            String url;
            // This test must match the one above; otherwise the clear URL fields would disagree
            // with what the token carries.
            if (businessId == 0) {
                url = URL + "sysId=4&m=" + method + "&teamBuyingName="
                        + URLEncoder.encode(name, "UTF-8") + "&pageIndex=" + page + "&token="
                        + URLEncoder.encode(token, "UTF-8") + "&sign="
                        + URLEncoder.encode(sign, "UTF-8");
            } else {
                url = URL + "sysId=4&m=" + method + "&merchantId="
                        + businessId + "&teamBuyingName="
                        + URLEncoder.encode(name, "UTF-8") + "&pageIndex=" + page + "&token="
                        + URLEncoder.encode(token, "UTF-8") + "&sign="
                        + URLEncoder.encode(sign, "UTF-8");
            }
            LogUtils.log(TAG, url);
            Response resp = http.get(url);
            LogUtils.log(TAG, resp.toString());
            setResponse(resp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
