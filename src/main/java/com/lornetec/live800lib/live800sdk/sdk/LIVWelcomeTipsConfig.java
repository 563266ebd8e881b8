/*
 * Holds locally configured welcome texts and a strategy for each of the robot and operator
 * welcomes, and picks the text to show by combining the local text with the server's. fromJson
 * fills only the robot fields. The operator text and strategy have private setters only, so they
 * keep their defaults of null and SERVER_FIRST. Reading the robot welcome may trigger a server
 * load through the shared config; it returns null until that load finishes.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.text.TextUtils;

import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎语配置
 */
public class LIVWelcomeTipsConfig {


    /**
     * 欢迎语取值策略，默认使用SERVER_FIRST
     *
     * <br>index 1:{@link #CUSTOMIZE_FIRST} 先使用用户自定义，无则服务端替代</br>
     * <br>index 2:{@link #SERVER_FIRST} 先使用服务端返回，无则用户自定义替代</br>
     */
    public enum Strategy {

        CUSTOMIZE_FIRST {
            @Override
            public String string() {
                return "customize_first";
            }
        },
        SERVER_FIRST {
            @Override
            public String string() {
                return "server_first";
            }
        };


        /**
         * Matches case-insensitively against either the lowercase key or the constant name, so
         * "server_first", "SERVER_FIRST" and "Server_First" all give SERVER_FIRST. Null, empty or
         * unknown text gives null.
         */
        public static Strategy create(String string) {
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            for (Strategy strategy : values()) {
                if (strategy.string().toLowerCase().equals(string.toLowerCase())
                        || strategy.name().toLowerCase().equals(string.toLowerCase())) {
                    return strategy;
                }
            }
            return null;
        }


        /**
         * Lowercase key accepted in the "robotWelcomeStrategy" JSON field.
         */
        public abstract String string();
    }

    private String localRobotWelcome;
    private String localOperatorWelcome;
    /**
     * Both strategies start as SERVER_FIRST and are kept when the JSON has no valid strategy.
     */
    private Strategy robotStrategy = Strategy.SERVER_FIRST;
    private Strategy operatorStrategy = Strategy.SERVER_FIRST;




    /**
     * 从json中取出欢迎语属性
     * @param json
     * @return
     */
    public static LIVWelcomeTipsConfig fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Missing keys read as "", which leaves the defaults. Example:
                // {"robotWelcomeStrategy":"customize_first"} gives robotStrategy CUSTOMIZE_FIRST
                // with localRobotWelcome still null.
                String customizeRobotWelcome = jsonObject.optString("customizeRobotWelcome", "");
                String robotWelcomeStrategy = jsonObject.optString("robotWelcomeStrategy", "");
                LIVWelcomeTipsConfig welcomeTipsConfig = new LIVWelcomeTipsConfig();
                if (!TextUtils.isEmpty(customizeRobotWelcome)) {
                    welcomeTipsConfig.setLocalRobotWelcome(customizeRobotWelcome);
                }
                // An unrecognized strategy such as "local" returns null here and is ignored, so
                // the robot strategy stays SERVER_FIRST.
                Strategy strategy = LIVWelcomeTipsConfig.Strategy.create(robotWelcomeStrategy);
                if (strategy != null) {
                    welcomeTipsConfig.setRobotStrategy(strategy);
                }
                return welcomeTipsConfig;
            } catch (JSONException e) {
                // The JSONException is replaced rather than chained; only the input text is kept
                // in the message.
                throw new IllegalArgumentException("json=" + json);
            }
        } else {
            throw new IllegalArgumentException("json is empty");
        }
    }




    /**
     * Three states: if the welcome is loaded, the stored server text is returned; if it is
     * loading, null is returned; otherwise a load is started and null is returned. Early callers
     * therefore get null and fall back to the local text.
     */
    private String getRobotRemoteWelcome() {
        if (LiveSession.getConfig().isRobotWelcomeLoaded()) {
            return LiveSession.getStatusHelper().getRobotWelcome();
        }
        if (LiveSession.getConfig().isRobotWelcomeLoading()) {
            return null;
        }
        LiveSession.getConfig().loadRobotWelcome();
        return null;
    }


    public String getLocalOperatorWelcome() {
        return localOperatorWelcome;
    }

    private void setOperatorStrategy(Strategy operatorStrategy) {
        this.operatorStrategy = operatorStrategy;
    }

    private void setLocalOperatorWelcome(String localOperatorWelcome) {
        this.localOperatorWelcome = localOperatorWelcome;
    }



    /**
     * Example: with SERVER_FIRST and remote "", the local text is returned. With CUSTOMIZE_FIRST
     * and no local text, remote is returned even if it is empty.
     */
    public String getOperatorWelcome(String remote) {
        switch (operatorStrategy) {
            case SERVER_FIRST:
                return TextUtils.isEmpty(remote) ? localOperatorWelcome : remote;
            case CUSTOMIZE_FIRST:
                return !TextUtils.isEmpty(localOperatorWelcome) ? localOperatorWelcome:remote;
            default:
                throw new RuntimeException("cannot support Strategy=" + operatorStrategy);
        }
    }



    /**
     * Under SERVER_FIRST every call asks getRobotRemoteWelcome, so the first call may start the
     * server load and return the local text meanwhile.
     */
    public String getRobotWelcome() {
        switch (robotStrategy) {
            case SERVER_FIRST:
                String robotRemoteWelcome = getRobotRemoteWelcome();
                return TextUtils.isEmpty(robotRemoteWelcome) ? localRobotWelcome : robotRemoteWelcome;
            case CUSTOMIZE_FIRST:
                // When local text exists, CUSTOMIZE_FIRST returns it without calling
                // getRobotRemoteWelcome, so no server load is started.
                return !TextUtils.isEmpty(localRobotWelcome) ? localRobotWelcome:getRobotRemoteWelcome();
        }
        throw new RuntimeException("cannot support Strategy=" + robotStrategy);
    }



    public void setLocalRobotWelcome(String customerWelcome) {
        this.localRobotWelcome = customerWelcome;
    }


    public void setRobotStrategy(Strategy strategy) {
        this.robotStrategy = strategy;
    }

    @Override
    public String toString() {
        return "LIVWelcomeTipsConfig{" +
                "localRobotWelcome='" + localRobotWelcome + '\'' +
                ", localOperatorWelcome='" + localOperatorWelcome + '\'' +
                ", robotStrategy=" + robotStrategy +
                ", operatorStrategy=" + operatorStrategy +
                '}';
    }
}
