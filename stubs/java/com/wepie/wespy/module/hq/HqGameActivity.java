package com.wepie.wespy.module.hq;

import com.quizhost.QuizAppActivity;
import com.wepie.wespy.R;

/**
 * 替身：Weplay 的答题界面。
 */
public class HqGameActivity extends QuizAppActivity {

    public HqGameActivity() {
        super(R.layout.weplay_game, R.id.hq_game_dialog_container, R.id.hq_question_header_lay,
                R.id.hq_question, R.id.hq_answer_1, R.id.hq_answer_2, R.id.hq_answer_3);
    }
}
