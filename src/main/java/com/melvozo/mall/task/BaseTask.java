/*
 * Base for network tasks run as a Runnable. run calls the subclass's doWork, which stores its
 * result with setResponse so callers can read it through getResponse. Each instance gets its own
 * DefaultRSAService for encrypting and signing, while the HTTP helper is one static instance
 * shared by all tasks.
 */
package com.melvozo.mall.task;

import com.melvozo.mall.net.HttpClientHelper;
import com.melvozo.mall.net.Response;
import com.melvozo.mall.oauth.OAuth2AccessToken;
import com.melvozo.mall.utils.DefaultRSAService;

public abstract class BaseTask implements Runnable {

    private int mTaskId;
    
    private OAuth2AccessToken mToken;
    
    private Response mResponse;
    
    protected DefaultRSAService mService;
    
    /**
     * Static, so every task and every thread share this single helper.
     */
    protected static HttpClientHelper http = HttpClientHelper.getInstance();
    
    protected static final String SYS_ID = "sysId=4";
        
    /**
     * Computed once per instance at construction as Unix seconds plus 60000. For example, a clock
     * of 5,000,000 ms gives request_time=65000. A task run long after it was created sends that
     * earlier value.
     */
    protected final String REQUEST_TIME = "&request_time=" + (System.currentTimeMillis()/1000L + 60000);
    
    public BaseTask() {
        mService = new DefaultRSAService();
    }
    
    public BaseTask(int id) {
        this();
        setTaskId(id, null);
    }
    
    public BaseTask(int id, OAuth2AccessToken token) {
        this();
        setTaskId(id, token);
    }
    
    protected void setTaskId(int id) {
        setTaskId(id, null);
    }
    
    protected void setTaskId(int id, OAuth2AccessToken token) {
        mTaskId = id;
        mToken = token;
    }
    
    public int getTaskId() {
        return mTaskId;
    }
    
    public OAuth2AccessToken getToken() {
        return mToken;
    }
    
    public Response getResponse() {
        return mResponse;
    }
    
    protected void setResponse(Response response) {
        mResponse = response;
    }
    
    @Override
    public void run() {
        doWork();
    }
    
    protected abstract void doWork();
}
