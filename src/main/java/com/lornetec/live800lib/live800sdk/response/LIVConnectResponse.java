/*
 * Plain data holder for a response made of a top-level code and message plus a ContentBean of
 * session settings. Those settings include a token, welcome and tip texts, service status strings,
 * URLs, and lists of nested beans for visitor-info fields, skill choices, mobile labels and
 * evaluation options. Nearly every member is a bare getter or setter, so values go in and come out
 * unchanged, and nothing checks, copies or defaults them. The exception is getFileServerUrl, which
 * reads the LiveSession singleton on every call and rewrites the stored URL's scheme to match its
 * HTTPS setting. Its result can therefore change when that setting changes, even though the field
 * does not.
 */
package com.lornetec.live800lib.live800sdk.response;

import android.text.TextUtils;

import com.lornetec.live800lib.sdk.session.LiveSession;

import java.util.List;

/**
 * Top-level envelope: code and msg are kept as raw strings and are never interpreted here.
 */
public class LIVConnectResponse {
    /**
     * String codes for ContentBean.serviceStatus, as that field's own comment lists them; compare
     * them with equals rather than ==, since the field holds whatever string was set.
     */
    public static final String SERVICE_STATUS_NO_SERVICE = "0";//无客服
    public static final String SERVICE_STATUS_ROBOT = "1";//机器人服务中
    public static final String SERVICE_STATUS_CHAT = "2";//人工会话中

    private String code;
    private String msg;
    /**
     * Null until setContent is called, so callers must check it before reaching into content.
     */
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Carries every setting of the content object. Each list getter returns the stored list
     * itself, so a caller that changes the list changes this bean. Every field left unset stays
     * null, apart from isConnect.
     */
    public static class ContentBean {
        private String robotWelcome;
        private String chatEndSurvey;
        private String productInfoUrl;
        private String url;
        private String fileServerUrl;
        private List<String> focusQuestionContent;
        private String token;
        private String chattingMsgId;
        private String welcomeTips;
        private String mapKey;


        private String isShowVisitorInfo;
        private String focusQuestionTitle;
        private String serviceStatus;//"0"无客服服务中 "1"机器人服务中 "2"人工服务中
        private List<VisitorInfoCollectionBean> visitorInfoCollection;
        private String relatedQuestionTips;
        private String saasServiceStatus;
        private String currentServiceStatus;
        private String switchHumanButton;
        private String mcode;
        private String recommendQuestionTips;
        private List<MobileLabelsBean> mobileLabels;
        private String robotPortrait;
        private List<VisitorInfoQuestionSelectionBean> visitorInfoQuestionSelection;
        private String isOpenSuggest;//是否开启建议
        private List<EvaluateListBean> evaluateList;
        /**
         * Starts true for each new bean and changes only through setConnect; being a primitive, it
         * can never be null, unlike the other fields.
         */
        private boolean isConnect=true;

        public String getChatEndSurvey() {
            return chatEndSurvey;
        }

        public String getChattingMsgId() {
            return chattingMsgId;
        }

        public String getCurrentServiceStatus() {
            return currentServiceStatus;
        }

        public List<EvaluateListBean> getEvaluateList() {
            return evaluateList;
        }

        /**
         * Returns the stored URL with its scheme adjusted to the session's HTTPS choice. The field
         * itself is never modified, so each call recomputes from the value originally stored.
         */
        public String getFileServerUrl() {
            // Null or empty input is returned unchanged, which also keeps replace from being
            // called on null.
            if(TextUtils.isEmpty(fileServerUrl)) {
                return fileServerUrl;
            }
            if(LiveSession.getInstance().isUseHttps()) {
                return fileServerUrl.replace("http://","https://");
            }
            return fileServerUrl.replace("https://","http://");
        }

        public List<String> getFocusQuestionContent() {
            return focusQuestionContent;
        }

        public String getFocusQuestionTitle() {
            return focusQuestionTitle;
        }

        public String getIsOpenSuggest() {
            return isOpenSuggest;
        }

        public String getIsShowVisitorInfo() {
            return isShowVisitorInfo;
        }

        public String getMapKey() {
            return mapKey;
        }

        public String getMcode() {
            return mcode;
        }

        public List<MobileLabelsBean> getMobileLabels() {
            return mobileLabels;
        }

        public String getProductInfoUrl() {
            return productInfoUrl;
        }

        public String getRecommendQuestionTips() {
            return recommendQuestionTips;
        }

        public String getRelatedQuestionTips() {
            return relatedQuestionTips;
        }

        public String getRobotPortrait() {
            return robotPortrait;
        }

        public String getRobotWelcome() {
            return robotWelcome;
        }

        public String getSaasServiceStatus() {
            return saasServiceStatus;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public String getSwitchHumanButton() {
            return switchHumanButton;
        }

        public String getToken() {
            return token;
        }

        public String getUrl() {
            return url;
        }

        public List<VisitorInfoCollectionBean> getVisitorInfoCollection() {
            return visitorInfoCollection;
        }

        public List<VisitorInfoQuestionSelectionBean> getVisitorInfoQuestionSelection() {
            return visitorInfoQuestionSelection;
        }

        public String getWelcomeTips() {
            return welcomeTips;
        }

        /**
         * Returns true until setConnect(false) is called on this bean.
         */
        public boolean isConnect() {
            return isConnect;
        }

        public void setChatEndSurvey(String chatEndSurvey) {
            this.chatEndSurvey = chatEndSurvey;
        }

        public void setChattingMsgId(String chattingMsgId) {
            this.chattingMsgId = chattingMsgId;
        }

        /**
         * After construction, this is the only way to change isConnect.
         */
        public void setConnect(boolean connect) {
            isConnect = connect;
        }

        public void setCurrentServiceStatus(String currentServiceStatus) {
            this.currentServiceStatus = currentServiceStatus;
        }

        public void setEvaluateList(List<EvaluateListBean> evaluateList) {
            this.evaluateList = evaluateList;
        }

        /**
         * Stores the value exactly as given, scheme included; the scheme is only adjusted on read,
         * by getFileServerUrl.
         */
        public void setFileServerUrl(String fileServerUrl) {
            this.fileServerUrl = fileServerUrl;
        }

        public void setFocusQuestionContent(List<String> focusQuestionContent) {
            this.focusQuestionContent = focusQuestionContent;
        }

        public void setFocusQuestionTitle(String focusQuestionTitle) {
            this.focusQuestionTitle = focusQuestionTitle;
        }

        public void setIsOpenSuggest(String isOpenSuggest) {
            this.isOpenSuggest = isOpenSuggest;
        }

        public void setIsShowVisitorInfo(String isShowVisitorInfo) {
            this.isShowVisitorInfo = isShowVisitorInfo;
        }

        public void setMapKey(String mapKey) {
            this.mapKey = mapKey;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public void setMobileLabels(List<MobileLabelsBean> mobileLabels) {
            this.mobileLabels = mobileLabels;
        }

        public void setProductInfoUrl(String productInfoUrl) {
            this.productInfoUrl = productInfoUrl;
        }

        public void setRecommendQuestionTips(String recommendQuestionTips) {
            this.recommendQuestionTips = recommendQuestionTips;
        }

        public void setRelatedQuestionTips(String relatedQuestionTips) {
            this.relatedQuestionTips = relatedQuestionTips;
        }

        public void setRobotPortrait(String robotPortrait) {
            this.robotPortrait = robotPortrait;
        }

        public void setRobotWelcome(String robotWelcome) {
            this.robotWelcome = robotWelcome;
        }

        public void setSaasServiceStatus(String saasServiceStatus) {
            this.saasServiceStatus = saasServiceStatus;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setSwitchHumanButton(String switchHumanButton) {
            this.switchHumanButton = switchHumanButton;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVisitorInfoCollection(List<VisitorInfoCollectionBean> visitorInfoCollection) {
            this.visitorInfoCollection = visitorInfoCollection;
        }

        public void setVisitorInfoQuestionSelection(List<VisitorInfoQuestionSelectionBean> visitorInfoQuestionSelection) {
            this.visitorInfoQuestionSelection = visitorInfoQuestionSelection;
        }

        public void setWelcomeTips(String welcomeTips) {
            this.welcomeTips = welcomeTips;
        }

        /**
         * One selectable entry pairing a display name with a skillId and a status string; all
         * three are stored and returned as given.
         */
        public static class VisitorInfoQuestionSelectionBean {
            /**
             * Status codes for this entry, private to the class; setStatus stores any string
             * without comparing it to them.
             */
            private static final String Offline = "0";
            private static final String online = "1";

            private String name;
            private String skillId;
            private String status;

            public String getName() {
                return name;
            }

            public String getSkillId() {
                return skillId;
            }

            public String getStatus() {
                return status;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSkillId(String skillId) {
                this.skillId = skillId;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * One visitor-info field description: name, desc and req are raw strings, and this class
         * gives none of them a meaning.
         */
        public static class VisitorInfoCollectionBean {
            private String desc;
            private String name;
            private String req;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public String getReq() {
                return req;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setReq(String req) {
                this.req = req;
            }
        }

        /**
         * One label entry with a name, a link and a type, each a raw string stored and returned as
         * given.
         */
        public static class MobileLabelsBean {
            private String labelLink;
            private String labelName;
            private String labelType;

            public String getLabelLink() {
                return labelLink;
            }

            public String getLabelName() {
                return labelName;
            }

            public String getLabelType() {
                return labelType;
            }

            public void setLabelLink(String labelLink) {
                this.labelLink = labelLink;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public void setLabelType(String labelType) {
                this.labelType = labelType;
            }
        }

        /**
         * One evaluation option: a description paired with a value string, both passed through
         * unchanged.
         */
        public static class EvaluateListBean {
            private String description;
            private String value;

            public String getDescription() {
                return description;
            }

            public String getValue() {
                return value;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
