/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.lorbeno.yfdmall.bean;

public class UnCommentOrderBean {

}
