/*
 * Robolectric tests that drive each supported quiz app through the stub host. QuizHost serves a
 * local search site built from stubs/corpus.txt, points search_url at it and loads the package.
 * Each test then opens a launch screen and a quiz screen, shows a question, and runs the main
 * looper until the expected toasts have appeared. Assertions check the toasts, the text and
 * highlight of each option, and the panel URL. start sets host, which later assertions read for
 * the site URL, so start must run first.
 */
package com.gy.xposed.quizbot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chongdingdahui.app.ui.LiveActivity;
import com.dt.nuozhen.winbonus.activity.UserInfoAcitvity;
import com.dt.nuozhen.winbonus.livevideo.VideoActivity;
import com.gy.xposed.cddh.ui.MainActivity;
import com.huajiao.dispatch.ActivityH5Inner;
import com.huajiao.dispatch.ActivityJumpCenter;
import com.quizhost.QuizAppActivity;
import com.quizhost.QuizHost;
import com.wepie.wespy.module.hq.HqGameActivity;
import com.wepie.wespy.module.hq.main.WinnerMainPageActivity;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuizHooksTest {

    private static final String CORPUS = "stubs/corpus.txt";

    private QuizHost host;

    /**
     * 让主线程运行，直到提示够数、选项（若有）写上了比例
     */
    private static boolean arrived(final int toasts, final QuizAppActivity rated, int seconds) throws Exception {
        // All options are rewritten in one UI-thread pass, so option 2 ending in % means rating
        // has finished.
        return QuizHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= toasts && (null == rated || rated.optionText(2).endsWith("%"));
            }
        }, seconds);
    }

    private static void waitFor(int toasts, QuizAppActivity rated) throws Exception {
        // Ten seconds is up to 200 rounds of 50 ms in runUntil.
        assertTrue(arrived(toasts, rated, 10));
    }

    /**
     * 启动应用，打开它的启动界面和答题界面
     */
    private QuizAppActivity start(String app, Class<? extends Activity> launch, Class<? extends QuizAppActivity> quiz)
            throws Throwable {
        host = new QuizHost(CORPUS, app);
        host.open(launch);
        // One startup toast from the launch screen and one from the quiz screen confirm the
        // module's hooks ran for this package.
        assertEquals("冲顶助手已启动", ShadowToast.getTextOfLatestToast());
        QuizAppActivity activity = host.open(quiz);
        assertEquals("开始准备答题", ShadowToast.getTextOfLatestToast());
        return activity;
    }

    @Test
    public void onlyTheModuleAppIsToldItIsActive() throws Throwable {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = main.findViewById(android.R.id.content);
        assertEquals("模块未激活", ((TextView) content.getChildAt(0)).getText().toString());
        XposedBridge.loadPackage("com.huajiao");
        // An unrelated package hooks nothing, so callHooks gives null; loading the module's own
        // package makes it return true.
        assertNull(XposedBridge.callHooks(main, "isXposedWork"));
        XposedBridge.loadPackage("com.gy.xposed.cddh");
        assertEquals(true, XposedBridge.callHooks(main, "isXposedWork"));
    }

    @Test
    public void chongdingAnswersAndRatesTheLiveQuestion() throws Throwable {
        QuizAppActivity live = start("com.chongdingdahui.app", com.chongdingdahui.app.ui.MainActivity.class,
                LiveActivity.class);

        live.showQuestion("3. 太阳系中体积\n最大的行星是？", "木星", "金星", "土星");
        // Three toasts: two from start plus the answer, while also waiting for the percentages.
        waitFor(3, live);
        assertEquals(host.site.url() + Uri.encode("太阳系中体积最大的行星是？"), live.panelUrl());
        assertEquals("答案：太阳系有八颗行星，体积最大的是木星，离太阳最近的是水星。", ShadowToast.getTextOfLatestToast());
        assertTrue(live.optionMarked(0));
        assertFalse(live.optionMarked(1));
        // 100% and 0% mean that, of the three options, only 木星 occurs in the returned page.
        assertEquals("木星 100%", live.optionText(0));
        assertEquals("金星 0%", live.optionText(1));
    }

    @Test
    public void huajiaoAnswersEachNewTitleInLogcat() throws Throwable {
        QuizAppActivity center = start("com.huajiao", ActivityH5Inner.class, ActivityJumpCenter.class);

        // This stub's showQuestion only appends a console line to LOGCAT_FILE, so the answer must
        // come from that line, not from views; null below means no options to rate.
        center.showQuestion("被誉为诗仙的唐代诗人是谁？");
        waitFor(3, null);
        assertEquals("答案：李白是唐代诗人，被誉为诗仙，写有《静夜思》《将进酒》。", ShadowToast.getTextOfLatestToast());
        // Repeating a title is expected to add nothing; the fourth toast awaited next is checked
        // to answer the new title.
        center.showQuestion("被誉为诗仙的唐代诗人是谁？");
        center.showQuestion("世界最高峰是哪座山？");
        waitFor(4, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("答案：珠穆朗玛峰"));

        // After the onDestroy hook, the test waits up to 5 s for this JVM to have no child
        // processes, then checks that no fifth toast arrives within 1 s.
        XposedBridge.callHooks(center, "onDestroy");
        assertTrue(QuizHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return 0 == ProcessHandle.current().children().count();
            }
        }, 5));
        center.showQuestion("太阳系中体积最大的行星是？");
        assertFalse(arrived(5, null, 1));
    }

    @Test
    public void weplayMarksTheAnswerAndRatesTheOptions() throws Throwable {
        QuizAppActivity game = start("com.wepie.weplay", WinnerMainPageActivity.class, HqGameActivity.class);

        game.showQuestion("世界最高峰是哪座山？", "乔戈里峰", "珠穆朗玛峰", "泰山");
        waitFor(3, game);
        // Only 珠穆朗玛峰 is marked, because the abstract contains it and not the other two options.
        assertTrue(game.optionMarked(1));
        assertFalse(game.optionMarked(0));
        assertEquals("珠穆朗玛峰 100%", game.optionText(1));
        assertEquals("泰山 0%", game.optionText(2));
    }

    @Test
    public void winbonusRatesEachQuestion() throws Throwable {
        QuizAppActivity video = start("com.dt.nuozhen.winbonus", UserInfoAcitvity.class, VideoActivity.class);

        video.showQuestion("太阳系中体积最大的行星是？", "木星", "水星", "土星");
        // The two startup toasts already meet this count, so this only waits for the rated
        // options.
        waitFor(2, video);
        // 木星 holds half of all option mentions, e.g. counts of 1, 1, 0 or 2, 1, 1.
        assertEquals("木星 50%", video.optionText(0));
        // Hiding the countdown ends the round, and a second of idling lets the module react before
        // the next question.
        video.hideCountDown();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        video.showQuestion("世界最高峰是哪座山？", "泰山", "珠穆朗玛峰", "华山");
        waitFor(2, video);
        assertEquals("珠穆朗玛峰 100%", video.optionText(1));
        assertEquals("泰山 0%", video.optionText(0));
    }

    @Test
    public void unansweredQuestionMarksNothingAndRatesZero() throws Throwable {
        QuizAppActivity game = start("com.wepie.weplay", WinnerMainPageActivity.class, HqGameActivity.class);
        game.showQuestion("ＸＹＺ", "行星", "海王星", "卫星");
        waitFor(3, game);
        // 未找到答案 means the page has no c-abstract, so nothing is marked and all counts are zero,
        // giving 0%.
        assertEquals("未找到答案", ShadowToast.getTextOfLatestToast());
        assertFalse(game.optionMarked(0));
        assertEquals("行星 0%", game.optionText(0));
        assertEquals("卫星 0%", game.optionText(2));
    }

    @Test
    public void failedSearchIsToastedAndTheAppGoesOn() throws Throwable {
        QuizAppActivity game = start("com.wepie.weplay", WinnerMainPageActivity.class, HqGameActivity.class);
        // search_url now points to a path the site does not serve, so the fetch fails; the module
        // is expected to read the setting at search time.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.gy.xposed.cddh_preferences", 0).edit()
                .putString("search_url", host.site.url().replace("/s?", "/missing?")).commit();
        game.showQuestion("世界最高峰是哪座山？", "乔戈里峰", "珠穆朗玛峰", "泰山");
        waitFor(4, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("搜索失败"));
        // The plain text shows that no rating was written after the failure.
        assertEquals("泰山", game.optionText(2));
    }
}
