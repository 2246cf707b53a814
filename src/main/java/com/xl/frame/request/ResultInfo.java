package com.xl.frame.request;

/**
 * 网络请求结果
 */
public class ResultInfo {
}
