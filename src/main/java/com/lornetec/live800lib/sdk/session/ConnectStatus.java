/*
 * Wraps one connect response and answers session questions from it: chat and voice status, token,
 * links, survey and prediction flags, and welcome text. Most reads first check hasValidResponse
 * and return a neutral value (0, false, null or "") when it fails. Chat status is kept as a string
 * inside the response content, in a SAAS or KAB field chosen by the channel. setChatStatus writes
 * that field and fires a CHAT_STATUS event through EventBus2 only when the value changed.
 * LiveSession builds a new instance for each response.
 */
package com.lornetec.live800lib.sdk.session;

import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;

/**
 * 客服连接状态
 */
public class ConnectStatus {

    private LIVConnectResponse connectResponse;

    public ConnectStatus(LIVConnectResponse response) {
        this.connectResponse = response;
    }

    /**
     * Does nothing without a valid response, so no event fires. Example: stored "1",
     * setChatStatus(2) writes "2" and dispatches 2, and calling setChatStatus(2) again writes
     * without dispatching. Values other than 0, 1 and 2 throw before any write.
     */
    public void setChatStatus(int chatStatus) {
        if (!hasValidResponse()) {
            return;
        }
        // The old status is read before the write so that a change can be detected afterwards.
        int currentStatus = getChatStatus();
        if (LiveSession.getConfig().isSaasChannel()) {
            switch (chatStatus) {
                case 0:
                    connectResponse.getContent().setSaasServiceStatus("0");
                    break;
                case 1:
                    connectResponse.getContent().setSaasServiceStatus("1");
                    break;
                case 2:
                    connectResponse.getContent().setSaasServiceStatus("2");
                    break;
                default:
                    throw new IllegalArgumentException("chatStatus should be NO_SERVICE,ROBOT or HUMAN.");
            }
        } else if (LiveSession.getConfig().isKabChannel()) {
            switch (chatStatus) {
                case 0:
                    connectResponse.getContent().setCurrentServiceStatus("0");
                    break;
                case 1:
                    connectResponse.getContent().setCurrentServiceStatus("1");
                    break;
                case 2:
                    connectResponse.getContent().setCurrentServiceStatus("2");
                    break;
                default:
                    throw new IllegalArgumentException("chatStatus should be NO_SERVICE,ROBOT or HUMAN.");
            }
        } else {
            throw new RuntimeException("unknown channel=" + LiveSession.getConfig().getChannel());
        }
        if (currentStatus != chatStatus) {
            notifyStatusChanged();
        }
    }

    /**
     * Valid only when the response and its content exist and the code is exactly "0".
     */
    public boolean hasValidResponse() {
        return connectResponse != null && connectResponse.getContent() != null && "0".equals(connectResponse.getCode());
    }

    public boolean isPredictionEnabled() {
        if (!hasValidResponse()) {
            return false;
        }
        return "1".equals(connectResponse.getContent().getIsOpenSuggest());
    }

    public String getProductLink() {
        if (!hasValidResponse()) {
            return null;
        }
        return connectResponse.getContent().getProductInfoUrl();
    }

    public String getToken() {
        if (!hasValidResponse()) {
            return "";
        }
        return connectResponse.getContent().getToken();
    }

    /**
     * Maps "0" through "4" to the same integers. A null or unknown value such as "5" gives 0.
     */
    public int getVoiceStatus() {
        if (!hasValidResponse()) {
            return 0;
        }
        String serviceStatus = connectResponse.getContent().getServiceStatus();
        if ("0".equals(serviceStatus)) {
            return 0;
        } else if ("1".equals(serviceStatus)) {
            return 1;
        } else if ("2".equals(serviceStatus)) {
            return 2;
        } else if ("3".equals(serviceStatus)) {
            return 3;
        } else if ("4".equals(serviceStatus)) {
            return 4;
        }
        return 0;
    }

    /**
     * Any value other than "0", "1" or "2", including null, reads as 0.
     */
    public int getChatStatus() {
        if (!hasValidResponse()) {
            return 0;
        }

        String chatStatus;
        if (LiveSession.getConfig().isSaasChannel()) {
            chatStatus = connectResponse.getContent().getSaasServiceStatus();
        } else if (LiveSession.getConfig().isKabChannel()) {
            chatStatus = connectResponse.getContent().getCurrentServiceStatus();
        } else {
            throw new RuntimeException("unknown channel=" + LiveSession.getConfig().getChannel());
        }
        if ("0".equals(chatStatus)) {
            return 0;
        } else if ("1".equals(chatStatus)) {
            return 1;
        } else if ("2".equals(chatStatus)) {
            return 2;
        } else {
            return 0;
        }
    }

    public int getStatus() {
        return getChatStatus();
    }

    public void setStatus(int status) {
        setChatStatus(status);
    }

    public int getReplyMode() {
        return getChatStatus();
    }

    public String getChannelCode() {
        return LiveSession.getInstance().getChannelCode();
    }

    /**
     * SAAS greets with the answer's welcomeTips; KAB with its robotWelcome.
     */
    public String getRobotWelcome() {
        if (LiveSession.getConfig().isKabChannel()) {
            return getKabRobotWelcome();
        }
        return hasValidResponse() ? connectResponse.getContent().getWelcomeTips() : null;
    }

    /**
     * Dispatches the status read back from the response, not the argument. With no valid response
     * that is 0.
     */
    void notifyStatusChanged() {
        EventBus2.dispatch(EventBus2.EventType.CHAT_STATUS, getChatStatus());
    }

    public String getFileServerUrl2() {
        if (!hasValidResponse()) {
            return null;
        }
        return connectResponse.getContent().getFileServerUrl();
    }

    /**
     * In KAB mode, status 0 means unavailable; otherwise availability follows the response's
     * switchHumanButton flag being "1".
     */
    public boolean isServiceAvailable() {
        if (LiveSession.getConfig().isKabChannel()) {
            if (getChatStatus() == 0) {
                return false;
            }
            return "1".equals(connectResponse.getContent().getSwitchHumanButton());
        } else if (LiveSession.getConfig().isSaasChannel()) {
            // SAAS ignores the response and follows the setEnableSaasOperatorButton setting.
            return LiveSession.getConfig().isSaasOperatorButtonEnabled();
        }
        LiveSession.getConfig().throwUnknownChannel();
        return false;
    }

    public boolean isChatEndSurvey() {
        if (!hasValidResponse()) {
            return false;
        }
        return "1".equals(connectResponse.getContent().getChatEndSurvey());
    }

    public String getEvaluateUrl() {
        if (!hasValidResponse()) {
            return null;
        }
        return connectResponse.getContent().getUrl();
    }

    /**
     * Throws outside the KAB channel, even when the response is valid.
     */
    public String getKabRobotWelcome() {
        if (!ChatSettings.getInstance().isKabChannel()) {
            throw new RuntimeException("Only kab channel can call getKabRobotWelcome() method.");
        }

        if (!hasValidResponse()) {
            return null;
        }
        return connectResponse.getContent().getRobotWelcome();
    }

    /**
     * Returns null without a valid response, so callers must null-check.
     */
    public LIVConnectResponse.ContentBean getContent() {
        if (!hasValidResponse()) {
            return null;
        }
        return connectResponse.getContent();
    }
}
