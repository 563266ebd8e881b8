/*
 * Holds tracking data as the flat Strings com, nu, ischeck, state and condition, plus a list of
 * DeliveryStepBean entries. Each step has two time Strings, a text, a status, and an area code and
 * name.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class DeliveryBean {

    private String com;
    private String nu;
    /**
     * ischeck and state are Strings, not numbers or booleans, so compare them as text.
     */
    private String ischeck;
    private String state;
    private String condition;
    /**
     * Stays null, not empty, when no steps were filled.
     */
    private List<DeliveryStepBean> data;

    public String getCom() {
        return com;
    }

    public String getNu() {
        return nu;
    }

    public String getIscheck() {
        return ischeck;
    }

    public String getState() {
        return state;
    }

    public String getCondition() {
        return condition;
    }

    public List<DeliveryStepBean> getData() {
        return data;
    }

    public static class DeliveryStepBean {
        /**
         * time and ftime are both kept as raw text; nothing in this class parses them.
         */
        private String time;
        private String ftime;
        private String context;
        private String status;
        private String areaCode;
        private String areaName;

        public String getTime() {
            return time;
        }

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }

        public String getStatus() {
            return status;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
