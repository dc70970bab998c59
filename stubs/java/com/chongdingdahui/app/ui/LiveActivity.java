package com.chongdingdahui.app.ui;

import com.quizhost.QuizAppActivity;
import com.chongdingdahui.app.R;

/**
 * 替身：冲顶大会直播的答题界面。
 */
public class LiveActivity extends QuizAppActivity {

    public LiveActivity() {
        super(R.layout.chongding_live, R.id.layoutQuiz, R.id.layoutCountDown, R.id.tvMessage,
                R.id.answer0, R.id.answer1, R.id.answer2);
    }
}
