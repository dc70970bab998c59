package com.gy.xposed.quizbot.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.gy.xposed.cddh.util.HookUtil;
import com.gy.xposed.cddh.util.ResourceUtil;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class WinbonusQuizHook extends BaseQuestionModule {

    private boolean answering;
    private boolean countdownEnded;

    public WinbonusQuizHook(XSharedPreferences prefs) {
        super(prefs);
    }

    private String readQuestion(Activity activity, View layout) throws Exception {
        TextView questionTextView = layout.findViewById(ResourceUtil.getResourceId(activity, "questionTv", "id"));
        if (null == questionTextView) {
            throw new Exception("未找到题目控件");
        }
        return questionTextView.getText().toString();
    }

    private TextView[] readOptions(Activity activity, View layout) throws Exception {
        TextView[] textViews = new TextView[3];
        TextView tv1 = layout.findViewById(ResourceUtil.getResourceId(activity, "option1", "id"));
        TextView tv2 = layout.findViewById(ResourceUtil.getResourceId(activity, "option2", "id"));
        TextView tv3 = layout.findViewById(ResourceUtil.getResourceId(activity, "option3", "id"));
        if (null == tv1 || null== tv2 || null == tv3) {
            throw new Exception("未找到答案控件");
        }
        textViews[0] = tv1;
        textViews[1] = tv2;
        textViews[2] = tv3;
        return textViews;
    }

    private void watchLayout(final Activity activity) {
        View root = getRootView(activity);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    if (isQuizPanelShown(activity)) {
                        View layout = activity.findViewById(ResourceUtil.getResourceId(activity, "question_ly", "id"));
                        if (isCountDownHidden(activity, layout)) {
                            // 倒计时结束
                            String result;
                            if (countdownEnded) {
                                result = "倒计时结束";
                            } else {
                                result = "显示答案";
                            }
                            answering = false;
                            HookUtil.log(result);
                        } else {
                            // 开始答题
                            if (!answering) {
                                answering = true;
                                HookUtil.log("答题开始");
                                String originalQuestion = readQuestion(activity, layout);
                                String question = normalizeQuestion(originalQuestion);
                                TextView[] options = readOptions(activity, layout);
                                for (TextView element : options) {
                                    element.setBackgroundColor(16777215);
                                    HookUtil.log("备选答案", element.getText());
                                }
                                searchBaidu(question);
                                handleQuestion(activity, question, options);
                            } else {
                                HookUtil.log("已开始");
                            }
                        }
                        countdownEnded = true;
                    } else {
                        answering = false;
                        countdownEnded = false;
                        HookUtil.log("等待答题");
                    }
                } catch (Exception e) {
                    answering = false;
                    countdownEnded = false;
                    HookUtil.log("失败", e.getMessage());
                }
            }
        });
    }

    private boolean isCountDownHidden(Activity activity, View layout) throws Exception {
        View root = layout.findViewById(ResourceUtil.getResourceId(activity, "countDownView", "id"));
        if (null == root) {
            throw new Exception("未找到倒计时控件");
        }
        return !root.isShown();
    }


    private boolean isQuizPanelShown(Activity activity) throws Exception {
        View root = activity.findViewById(ResourceUtil.getResourceId(activity, "question_ly", "id"));
        if (null == root) {
            throw new Exception("未找到答题板控件");
        }
        return root.isShown();
    }

    @Override
    public String getTargetPackage() {
        return "com.dt.nuozhen.winbonus";
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {

        HookUtil.hookMethod("com.dt.nuozhen.winbonus.activity.UserInfoAcitvity", lpparam, "onCreate",
                Bundle.class,
                new XC_MethodHook() {

                    @Override
                    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {

                        final Activity activity = (Activity) param.thisObject;
                        showToast(activity, "冲顶助手已启动");
                    }
                }
        );
        HookUtil.hookMethod("com.dt.nuozhen.winbonus.livevideo.VideoActivity", lpparam, "onCreate",
                Bundle.class,
                new XC_MethodHook() {

                    @Override
                    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {

                        // 显示提示
                        final Activity activity = (Activity) param.thisObject;
                        showToast(activity, "开始准备答题");

                        showBaiduPanel(activity);
                        watchLayout(activity);
                    }
                }
        );
        HookUtil.hookMethod("com.dt.nuozhen.winbonus.livevideo.VideoActivity", lpparam, "onDestroy",
                new XC_MethodHook() {

                    @Override
                    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
                    }
                }
        );



    }
}
