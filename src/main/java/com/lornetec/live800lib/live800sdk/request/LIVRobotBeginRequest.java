package com.lornetec.live800lib.live800sdk.request;

/**
 * What the robot talked about before the visitor is switched to an operator.
 */
public class LIVRobotBeginRequest {

    public static class RobotInfoBean {

        public static class QaListBean {
            private String question;
            private String answer;
            private String time;

            public QaListBean(String question, String answer, String time) {
                this.question = question;
                this.answer = answer;
                this.time = time;
            }
        }
    }
}
