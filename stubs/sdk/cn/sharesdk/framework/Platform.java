/*
 * Stand-in for the outside sharing SDK (no registry serves it): one app that takes shared text.
 * share() hands the parameters to it in an ACTION_SEND intent and tells the listener the outcome.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context mContext;
    private final String mName;
    private final ComponentName mComponent;
    private PlatformActionListener mListener;

    Platform(Context context, String name, ComponentName component) {
        mContext = context;
        mName = name;
        mComponent = component;
    }

    static Intent newSendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return intent;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Every parameter goes as a string extra under its own key; "title" is also the subject, and
     * the text is the title followed by "titleUrl".
     */
    public void share(ShareParams params) {
        Intent intent = newSendIntent();
        intent.setComponent(mComponent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Object> entry : params.mParams.entrySet()) {
            intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
        }
        String title = params.getString("title");
        String titleUrl = params.getString("titleUrl");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, titleUrl == null ? title : title + " " + titleUrl);
        try {
            mContext.startActivity(intent);
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } catch (ActivityNotFoundException e) {
            mListener.onError(this, ACTION_SHARE, e);
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> mParams;

        public ShareParams(HashMap<String, Object> params) {
            mParams = new HashMap<String, Object>(params);
        }

        public String getString(String key) {
            Object value = mParams.get(key);
            return value == null ? null : String.valueOf(value);
        }
    }
}
