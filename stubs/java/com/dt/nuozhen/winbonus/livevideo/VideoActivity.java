package com.dt.nuozhen.winbonus.livevideo;

import com.quizhost.QuizAppActivity;
import com.dt.nuozhen.winbonus.R;

/**
 * 替身：赢奖金直播的答题界面。
 */
public class VideoActivity extends QuizAppActivity {

    public VideoActivity() {
        super(R.layout.winbonus_video, R.id.question_ly, R.id.countDownView, R.id.questionTv,
                R.id.option1, R.id.option2, R.id.option3);
    }
}
