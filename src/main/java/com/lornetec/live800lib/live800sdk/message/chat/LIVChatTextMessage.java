/*
 * Content of a text message: the text, a flag that marks it as from the robot, and a list of
 * products shown under it, which can be null.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

import java.util.ArrayList;

public class LIVChatTextMessage extends LIVMessageContent {
    private String content;
    /**
     * False unless setRobotMsg(true) is called.
     */
    private boolean robotMsg;
    /**
     * Has no setter and is null for a message built by the constructor, so readers of getList must
     * allow for null.
     */
    private ArrayList<LinkSynchronizationBean> list;

    public LIVChatTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isRobotMsg() {
        return robotMsg;
    }

    public void setRobotMsg(boolean robotMsg) {
        this.robotMsg = robotMsg;
    }

    public ArrayList<LinkSynchronizationBean> getList() {
        return list;
    }

    /**
     * A product shown under the text.
     */
    public static class LinkSynchronizationBean {
        /**
         * All five product fields are read-only strings with no setters.
         */
        private String name;
        private String price;
        private String picUrl;
        private String material;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getMaterial() {
            return material;
        }

        public String getPic() {
            return pic;
        }
    }
}
