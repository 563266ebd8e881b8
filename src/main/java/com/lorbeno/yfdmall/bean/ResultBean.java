/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.lorbeno.yfdmall.bean;

public class ResultBean {
}
