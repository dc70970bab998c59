/*
 * Pluggable read and write of an option's text; BaseQuestionModule uses plain TextView text when
 * none is given.
 */
package com.gy.xposed.quizbot.core;

import android.widget.TextView;

/**
 * 读写选项显示的文字
 */
public interface TextAccessor {

    String getText(TextView tv);

    void setText(TextView tv, String answer);
}
