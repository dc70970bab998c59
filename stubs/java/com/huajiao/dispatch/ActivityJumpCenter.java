package com.huajiao.dispatch;

import com.google.gson.JsonObject;
import com.quizhost.QuizAppActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 替身：花椒直播的答题界面。答题页把题目打印到网页控制台，chromium 把它写进 logcat（这里是 $LOGCAT_FILE）。
 */
public class ActivityJumpCenter extends QuizAppActivity {

    public ActivityJumpCenter() {
        super(0);
    }

    @Override
    public void showQuestion(String question, String... options) {
        JsonObject json = new JsonObject();
        json.addProperty("type", 5);
        json.addProperty("title", question);
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(System.getenv("LOGCAT_FILE"), true), "UTF-8");
            writer.write("I chromium: [INFO:CONSOLE(11)] \"" + json + "\", source: https://h5.huajiao.com/ (11)\n");
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
