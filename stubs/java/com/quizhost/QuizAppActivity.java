package com.quizhost;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chongdingdahui.app.ui.AnswerView;

/**
 * 替身：答题应用的答题界面。出题时先写好题目和选项，再显示答题板；隐藏倒计时就是答题结束。
 * 另有用户看得到的东西：选项的文字、是否标出，搜索面板的地址。
 */
public class QuizAppActivity extends Activity {

    private final int layout;
    // 答题板、倒计时、题目、三个选项
    private final int[] ids;

    public QuizAppActivity(int layout, int... ids) {
        this.layout = layout;
        this.ids = ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (0 != layout) {
            setContentView(layout);
        }
    }

    public void showQuestion(String question, String... options) {
        ((TextView) findViewById(ids[2])).setText(question);
        for (int i = 0; i < options.length; i++) {
            option(i).setText(options[i]);
        }
        findViewById(ids[1]).setVisibility(View.VISIBLE);
        findViewById(ids[0]).setVisibility(View.VISIBLE);
    }

    public void hideCountDown() {
        findViewById(ids[1]).setVisibility(View.GONE);
    }

    private TextView option(int i) {
        View view = findViewById(ids[3 + i]);
        return view instanceof TextView ? (TextView) view : (TextView) ((ViewGroup) view).getChildAt(0);
    }

    public String optionText(int i) {
        TextView option = option(i);
        return option instanceof AnswerView ? ((AnswerView) option).mCurrentText : option.getText().toString();
    }

    public boolean optionMarked(int i) {
        Drawable background = option(i).getBackground();
        return background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) != 0;
    }

    public String panelUrl() {
        ViewGroup content = findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return ((WebView) content.getChildAt(i)).getUrl();
            }
        }
        return null;
    }
}
