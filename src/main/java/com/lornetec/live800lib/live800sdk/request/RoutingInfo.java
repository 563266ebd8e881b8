package com.lornetec.live800lib.live800sdk.request;

/**
 * Where the host wants the chat routed: a given operator, shop or skill group.
 */
public class RoutingInfo {
    private String operatorId;
    private String shopId;
    private String skillId;
    private String other;

    public String getOperatorId() {
        return operatorId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getOther() {
        return other;
    }

    @Override
    public String toString() {
        return "RoutingInfo{operatorId='" + operatorId + "', shopId='" + shopId + "', skillId='" + skillId + "', other='" + other + "'}";
    }
}
