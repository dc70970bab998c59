package com.gy.xposed.quizbot.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.gy.xposed.cddh.bean.HJBean;
import com.json.JsonParser;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.gy.xposed.cddh.util.HookUtil;

public class HuajiaoQuizHook extends BaseQuestionModule {

    // 读logcat线程运行标志位
    private volatile boolean running;
    // logcat进程
    private volatile Process logcatProcess;
    // 题目
    private String lastTitle;

    /**
     * 停止
     */
    private void stop() {
        running = false;
        if (logcatProcess != null) {
            logcatProcess.destroy();
        }
    }

    /**
     * 启动读取logcat的线程
     */
    private void startReaderThread(final Activity activity) {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    readLogcat(activity);
                }
            }
        }).start();
    }

    /**
     * 读取logcat获取题目
     */
    private void readLogcat(final Activity activity) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat","chromium:I *:S"});
            logcatProcess = process;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String read = null;
            HookUtil.log("启动线程");
            while (null != (read = reader.readLine()) && running) {
                HookUtil.log("原始", read);
                if (read.contains("[INFO:CONSOLE(11)] \"{\"type\":5,")) {
                    String json = read.substring(read.indexOf("{"), read.lastIndexOf("}") + 1);
                    HookUtil.log("裁剪", json);
                    HJBean bean = JsonParser.parse(json, HJBean.class);
                    String originalQuestion = bean.getTitle();
                    HookUtil.log("标题", originalQuestion);
                    if (!originalQuestion.equals(lastTitle)) {
                        lastTitle = originalQuestion;
                        final String question = normalizeQuestion(originalQuestion);
                        queryAnswerAsync(activity, question, null, null);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchBaidu(question);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(process != null){
            try {
                process.getErrorStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                process.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                process.getOutputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public HuajiaoQuizHook(XSharedPreferences prefs) {
        super(prefs);
    }

    @Override
    public String getTargetPackage() {
        return "com.huajiao";
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        HookUtil.hookMethod("com.huajiao.dispatch.ActivityJumpCenter", lpparam, "onCreate",
                Bundle.class,
                new XC_MethodHook() {

                    @Override
                    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
                        final Activity activity = (Activity) param.thisObject;
                        showToast(activity, "开始准备答题");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);
                        lastTitle = "";
                        startReaderThread(activity);
                    }
                }
        );
        HookUtil.hookMethod("com.huajiao.dispatch.ActivityH5Inner", lpparam, "onCreate",
                Bundle.class,
                new XC_MethodHook() {

                    @Override
                    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {

                        final Activity activity = (Activity) param.thisObject;
                        showToast(activity, "冲顶助手已启动");
                    }
                }
        );
        HookUtil.hookMethod("com.huajiao.dispatch.ActivityJumpCenter", lpparam, "onDestroy",
                new XC_MethodHook() {
                    @Override
                    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
                        stop();
                        lastTitle = "";
                    }
                }
        );
    }
}
