package com.quizhost;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chongdingdahui.app.ui.LiveActivity;
import com.dt.nuozhen.winbonus.activity.UserInfoAcitvity;
import com.dt.nuozhen.winbonus.livevideo.VideoActivity;
import com.gy.xposed.cddh.ui.MainActivity;
import com.huajiao.dispatch.ActivityH5Inner;
import com.huajiao.dispatch.ActivityJumpCenter;
import com.wepie.wespy.module.hq.HqGameActivity;
import com.wepie.wespy.module.hq.main.WinnerMainPageActivity;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 示例，不是测试：扮演框架和用户，启动模块。起搜索网站替身（语料 -Dcorpus），启动应用 -Dapp（框架加载模块），
 * 打开它的界面，出 -Dquestion 的题和 -Doptions 的选项（逗号分隔），打印模块的日志和用户看到的东西。
 * mvn -q test -Dtest=QuizHostExample -Dapp=com.chongdingdahui.app -Dquestion=... -Doptions=A,B,C
 */
@RunWith(RobolectricTestRunner.class)
public class QuizHostExample {

    private static final Map<String, Class[]> SCREENS = new HashMap<>();

    static {
        SCREENS.put("com.chongdingdahui.app", new Class[]{com.chongdingdahui.app.ui.MainActivity.class, LiveActivity.class});
        SCREENS.put("com.huajiao", new Class[]{ActivityH5Inner.class, ActivityJumpCenter.class});
        SCREENS.put("com.wepie.weplay", new Class[]{WinnerMainPageActivity.class, HqGameActivity.class});
        SCREENS.put("com.dt.nuozhen.winbonus", new Class[]{UserInfoAcitvity.class, VideoActivity.class});
    }

    @Test
    public void run() throws Throwable {
        String app = System.getProperty("app", "com.chongdingdahui.app");
        QuizHost host = new QuizHost(System.getProperty("corpus", "stubs/corpus.txt"), app);
        if ("com.gy.xposed.cddh".equals(app)) {
            MainActivity main = host.open(MainActivity.class);
            ViewGroup content = main.findViewById(android.R.id.content);
            System.out.println("界面：" + ((TextView) content.getChildAt(0)).getText());
            System.out.println("挂钩后 isXposedWork()：" + XposedBridge.callHooks(main, "isXposedWork"));
            return;
        }
        host.open(SCREENS.get(app)[0]);
        QuizAppActivity quiz = (QuizAppActivity) host.open(SCREENS.get(app)[1]);
        String[] options = System.getProperty("options", "木星,水星,土星").split(",");
        quiz.showQuestion(System.getProperty("question", "太阳系中体积最大的行星是哪颗？"), options);
        QuizHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 2);
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("提示：" + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        if (!(quiz instanceof ActivityJumpCenter)) {
            for (int i = 0; i < options.length; i++) {
                System.out.println("选项：" + quiz.optionText(i) + (quiz.optionMarked(i) ? "（标出）" : ""));
            }
            System.out.println("搜索面板：" + quiz.panelUrl());
        }
    }
}
