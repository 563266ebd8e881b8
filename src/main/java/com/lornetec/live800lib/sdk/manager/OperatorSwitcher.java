/*
 * Holds one pending switch-to-human request at a time. The fluent setters fill in the routing
 * info, question list and start time, and setCallback both records the callback and posts the
 * request through MessageSender. The server's reply and the fail push race to finish the request.
 * Whichever is handled first clears the callback, so a listener hears at most one outcome.
 */
package com.lornetec.live800lib.sdk.manager;

import com.google.gson.Gson;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.sdk.config.ServerConfig;
import com.lornetec.live800lib.sdk.sender.MessageSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the server for a human operator: sendMsg {msgType:"switchToHuman", routingInfo, qaList, startTime}.
 * Code "0" means an operator took the visitor over; any other code fails with the server's msg.
 * A later "switchToHumanOperatorFail" push fails the pending switch too. setCallback sends the request.
 */
public class OperatorSwitcher {
    private static final OperatorSwitcher INSTANCE = new OperatorSwitcher();
    /**
     * The three request fields are not cleared after sending, so a later request reuses any value
     * that is not set again.
     */
    private RoutingInfo routingInfo;
    private ArrayList<LIVRobotBeginRequest.RobotInfoBean.QaListBean> qaList;
    private long startTime;
    private SwitchCallback callback;

    public interface SwitchCallback {
        void onSuccess();

        void onFailed(String reason);
    }

    public static OperatorSwitcher getInstance() {
        return INSTANCE;
    }

    public OperatorSwitcher setRoutingInfo(RoutingInfo routingInfo) {
        this.routingInfo = routingInfo;
        return this;
    }

    public OperatorSwitcher setQaList(ArrayList<LIVRobotBeginRequest.RobotInfoBean.QaListBean> qaList) {
        this.qaList = qaList;
        return this;
    }

    public OperatorSwitcher setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setCallback(final SwitchCallback callback) {
        // The callback is stored before posting, so a fail push that arrives before the HTTP reply
        // already finds it.
        this.callback = callback;
        JSONObject body = new JSONObject();
        try {
            Gson gson = new Gson();
            body.put("msgType", "switchToHuman");
            // A null routingInfo is sent as {} and a null qaList as [], so the body always carries
            // both keys.
            body.put("routingInfo", routingInfo == null ? new JSONObject() : new JSONObject(gson.toJson(routingInfo)));
            body.put("qaList", new JSONArray(gson.toJson(qaList == null ? new ArrayList<>() : qaList)));
            body.put("startTime", startTime);
        } catch (JSONException e) {
            // A body that cannot be built fails through onFailed, which clears the callback just
            // stored and reports an empty reason.
            onFailed("");
            return;
        }
        MessageSender.getInstance().post(ServerConfig.getOperatorSendMsgUrl(), body, new MessageSender.Reply() {
            @Override
            public void onSuccess(JSONObject content) {
                // The callback is compared by identity. If setCallback was called again or the
                // switch already failed, this reply belongs to a stale request and is dropped.
                if (OperatorSwitcher.this.callback == callback) {
                    OperatorSwitcher.this.callback = null;
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(LIVError error) {
                if (OperatorSwitcher.this.callback == callback) {
                    onFailed(error.getErrorMsg());
                }
            }
        });
    }

    public void onFailed(String reason) {
        // The field is cleared before calling out. A callback that starts a new switch from its
        // onFailed is therefore not wiped afterwards, and a second failure finds nothing pending.
        SwitchCallback pending = callback;
        callback = null;
        if (pending != null) {
            pending.onFailed(reason);
        }
    }
}
