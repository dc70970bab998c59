package com.chongdingdahui.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 替身：冲顶大会的选项控件，显示的是自己的字段 mCurrentText，不是 TextView 的文字。
 */
public class AnswerView extends TextView {

    public String mCurrentText;

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mCurrentText = String.valueOf(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(mCurrentText, getPaddingLeft(), getBaseline(), getPaint());
    }
}
