/*
 * Process-wide singleton for runtime session state: application context, the latest connect
 * response and its ConnectStatus, message-time cursors, the open activity list, channel code,
 * https flag, visitor name and a status callback. The context must be set before getContext or
 * anything that depends on it. setConnectResponse replaces the shared status helper and
 * immediately fires a CHAT_STATUS event. The time cursors are cached in fields and mirrored to
 * preferences. Activities are tracked in the order they are added, so they can be finished all
 * together or back to the chat screen.
 */
package com.lornetec.live800lib.sdk.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lornetec.live800lib.util.PrefsUtil;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800lib.sdk.config.SdkPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LiveSession {

    public static boolean enabled = true;
    private static ChatSettings config = ChatSettings.getInstance();
    /**
     * Null until the first setConnectResponse; getStatusHelper covers that case.
     */
    private static ConnectStatus statusHelper;
    private Context context = null;
    private LIVConnectResponse connectResponse = null;
    private String extraInfo = null;
    private String lastMsgTime = "";
    private String lastInfoTime = "";
    private String guestKey = "";
    private List<Activity> activities = new ArrayList<>();
    private String channelCode = "0";
    private boolean useHttps = true;
    private String visitorName;
    private StatusCallback callback;
    private Operator operator;

    private LiveSession() {
    }

    public static void setEnabled(boolean enabled) {
        LiveSession.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static ChatSettings getConfig() {
        return config;
    }

    public static LiveSession getActivityManager() {
        return getInstance();
    }

    /**
     * Before any response, returns a new empty ConnectStatus that reports neutral values, so
     * callers never see null. A status set on that temporary object is discarded.
     */
    public static ConnectStatus getStatusHelper() {
        return statusHelper == null ? new ConnectStatus(null) : statusHelper;
    }

    public static LiveSession getInstance() {
        // The holder class is initialised on the first call, and the JVM's class initialisation
        // creates the instance exactly once.
        return InstanceHolder.INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public void setConnectResponse(LIVConnectResponse connectResponse) {
        // The helper is replaced before notifying, so listeners that query getStatusHelper see the
        // new status. The field below is assigned after dispatch, so getConnectResponse still
        // returns the previous response during the event.
        statusHelper = new ConnectStatus(connectResponse);
        statusHelper.notifyStatusChanged();
        this.connectResponse = connectResponse;
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    public void setLastMsgTime(String time) {
        this.lastMsgTime = time;
        PrefsUtil.get(SdkPrefs.prefsName).putString("last_msg_tm", time);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setLastInfoTime(String time) {
        this.lastInfoTime = time;
        PrefsUtil.get(SdkPrefs.prefsName).putString("last_get_info_tm", time);
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Context getContext() {
        if (context == null) {
            throw new RuntimeException("Please call LIVManager.init(Context) method to init sdk.");
        }
        return context;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Lookup order is field, then preferences, then "0". Whichever value is found is cached in the
     * field.
     */
    public String getLastMsgTime() {
        if (TextUtils.isEmpty(lastMsgTime)) {
            lastMsgTime = PrefsUtil.get(SdkPrefs.prefsName).getString("last_msg_tm");
        }
        if (TextUtils.isEmpty(lastMsgTime)) {
            lastMsgTime = "0";
        }
        return lastMsgTime;
    }

    /**
     * Same lookup as getLastMsgTime, but it defaults to "-1".
     */
    public String getLastInfoTime() {
        if (TextUtils.isEmpty(lastInfoTime)) {
            lastInfoTime = PrefsUtil.get(SdkPrefs.prefsName).getString("last_get_info_tm");
        }
        if (TextUtils.isEmpty(lastInfoTime)) {
            lastInfoTime = "-1";
        }
        return lastInfoTime;
    }

    @Deprecated
    public LIVConnectResponse getConnectResponse() {
        return connectResponse;
    }

    /**
     * The authority is the context package plus a fixed suffix: a package named p gives
     * "p.live800sdkfileprovider".
     */
    public String getFileProviderAuthority() {
        return getContext().getPackageName() + ".live800sdkfileprovider";
    }

    //关闭所有Activity，释放Activity资源
    public void finishAllActivities() {
        // Finishes activities in the order they were added, then empties the list.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
        activities.clear();
    }

    public StatusCallback getCallback() {
        return callback;
    }

    /**
     * Walks from the newest activity toward the oldest, finishing and removing each one until it
     * reaches a LIVChatActivity, which stays. Example: [chat, A, B] finishes B and A and leaves
     * [chat]. With no chat activity in the list, every activity is finished.
     */
    public void closeEvaluation() {
        if (activities.isEmpty()) {
            return;
        }
        ListIterator<Activity> iterator = activities.listIterator(activities.size());
        while (iterator.hasPrevious()) {
            Activity activity = iterator.previous();
            if (activity instanceof LIVChatActivity) {
                break;
            } else {
                activity.finish();
                iterator.remove();
            }
        }
    }

    public void closeEvaluationAndEnd() {
        // Unlike closeEvaluation, this also finishes the chat activity.
        finishAllActivities();
    }

    // Robot answers are rated one by one; the session keeps nothing of it.
    public void onRobotEvaluated() {
    }

    public int getScreenOrientation() {
        return config.getScreenOrientation();
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public String getVisitorName() {
        return visitorName;
    }

    private static class InstanceHolder {
        private static final LiveSession INSTANCE = new LiveSession();
    }
}
