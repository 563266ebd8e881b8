/*
 * A robot answer made of news cards, each with a title, a picture URL and a link, added to the
 * common robot answer fields.
 */
package com.lornetec.live800lib.live800sdk.message.robot;

import java.util.List;

public class LIVRobotTextAndImageMessage extends LIVRobotAnswer {
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        private String title;
        private String picUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
