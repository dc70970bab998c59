/*
 * Holds one question title; with no setter or constructor, only reflection, as in Gson parsing,
 * can set it.
 */
package com.gy.xposed.cddh.bean;

/**
 * 花椒答题页控制台输出的题目
 */
public class HJBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
