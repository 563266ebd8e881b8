package com.lornetec.live800lib.live800sdk.message.robot;

/**
 * The robot hands the visitor to an operator, routed by getRoutingInfoBean().
 */
public class LIVRobotSwitchToOperatorMessage extends LIVRobotAnswer {
}
