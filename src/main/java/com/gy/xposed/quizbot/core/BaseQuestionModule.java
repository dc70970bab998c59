/*
 * Shared base for the per-app quiz hooks. Given a question and its option views, it fetches a
 * search page on a background thread. Back on the UI thread, it either toasts the first result
 * abstract and highlights the options it contains, or rewrites each option with its share of
 * mentions in the page. Option texts are read on the calling thread before the search starts. The
 * search URL comes from the search_url preference, with a Baidu query URL as the fallback, and
 * both the bottom WebView panel and the background fetch use it.
 */
package com.gy.xposed.quizbot.core;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gy.xposed.cddh.util.HookUtil;

import de.robv.android.xposed.XSharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseQuestionModule implements HookModule {

    private static final String DEFAULT_SEARCH_URL = "https://www.baidu.com/s?wd=";
    // 标出答案的背景色
    private static final int MARK_COLOR = Color.GREEN;
    /**
     * Captures the inner HTML of the first element whose class list contains c-abstract, up to the
     * next </div>. DOTALL lets it span lines, and the lazy group ends at the first closing div:
     * '<div class="c-abstract">木星最大</div>' gives '木星最大'.
     */
    private static final Pattern ABSTRACT = Pattern.compile(
            "<[^>]*class=\"[^\"]*c-abstract[^\"]*\"[^>]*>(.*?)</div>", Pattern.DOTALL);
    /**
     * Default accessor, using the plain TextView text; it is used wherever a caller passes null.
     */
    private static final TextAccessor VIEW_TEXT = new TextAccessor() {

        @Override
        public String getText(TextView tv) {
            return tv.getText().toString();
        }

        @Override
        public void setText(TextView tv, String answer) {
            tv.setText(answer);
        }
    };

    private final XSharedPreferences prefs;
    // 百度搜索面板
    private WebView baiduPanel;

    public BaseQuestionModule(XSharedPreferences prefs) {
        this.prefs = prefs;
    }

    protected void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    protected View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * 在界面下方显示搜索面板
     */
    protected void showBaiduPanel(Activity activity) {
        // Each call adds another WebView and keeps only the newest one in the field; earlier
        // panels stay in the layout but get no more searches.
        baiduPanel = new WebView(activity);
        // A third of the screen height, e.g. 600 px on a display 1800 px tall, pinned to the
        // bottom of the content frame.
        int height = activity.getResources().getDisplayMetrics().heightPixels / 3;
        activity.addContentView(baiduPanel,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    protected void searchBaidu(String question) {
        // Before showBaiduPanel has run, this does nothing.
        if (null != baiduPanel) {
            baiduPanel.loadUrl(searchUrl(question));
        }
    }

    /**
     * 去掉题号和空白
     */
    protected String normalizeQuestion(String question) {
        // Whitespace goes first, so "3. 太阳系中体积\n最大的行星是？" becomes "3.太阳系…" and the prefix pattern
        // can then strip "3.", giving "太阳系中体积最大的行星是？".
        return question.replaceAll("\\s", "").replaceFirst("^\\d+[.、．]", "");
    }

    /**
     * 搜索题目，提示第一条结果的摘要，标出摘要里出现的选项
     */
    protected void queryAnswerAsync(final Activity activity, String question, final TextView[] options,
                                    TextAccessor accessor) {
        final String[] texts = readTexts(options, accessor);
        new SearchTask(activity, question) {

            @Override
            void onPage(String page) {
                Matcher matcher = ABSTRACT.matcher(page);
                if (!matcher.find()) {
                    showToast(activity, "未找到答案");
                    return;
                }
                // Strips inner tags and trims, so '太阳系有<em>八颗</em>行星' gives '太阳系有八颗行星'.
                String answer = matcher.group(1).replaceAll("<[^>]*>", "").trim();
                showToast(activity, "答案：" + answer);
                for (int i = 0; i < texts.length; i++) {
                    // This is a plain substring test, so several options can be marked, and an
                    // empty option text is contained in any answer.
                    if (answer.contains(texts[i])) {
                        options[i].setBackgroundColor(MARK_COLOR);
                    }
                }
            }
        }.start();
    }

    /**
     * 按各选项在搜索结果里出现的次数算出比例，写在选项后面
     */
    protected void fetchRatesAsync(Activity activity, String question, final TextView[] options,
                                   TextAccessor accessor) {
        // The fallback is resolved here because setText is later called on this accessor directly.
        final TextAccessor textAccessor = null == accessor ? VIEW_TEXT : accessor;
        final String[] texts = readTexts(options, textAccessor);
        new SearchTask(activity, question) {

            @Override
            void onPage(String page) {
                int[] counts = new int[texts.length];
                int total = 0;
                for (int i = 0; i < texts.length; i++) {
                    // With limit -1, split keeps trailing empty pieces, so the piece count minus
                    // one is the number of occurrences: 'a木星b木星' gives three pieces, a count of 2.
                    // Pattern.quote keeps option text from being read as a regex.
                    counts[i] = page.split(Pattern.quote(texts[i]), -1).length - 1;
                    total += counts[i];
                }
                for (int i = 0; i < texts.length; i++) {
                    // Integer percent, truncated. Counts 1, 1, 0 give 50%, 50%, 0%. When nothing
                    // is mentioned, every option shows 0% instead of dividing by zero.
                    int rate = 0 == total ? 0 : counts[i] * 100 / total;
                    textAccessor.setText(options[i], texts[i] + " " + rate + "%");
                }
            }
        }.start();
    }

    /**
     * Default handling rates the options only, using the plain-text accessor.
     */
    protected void handleQuestion(Activity activity, String question, TextView[] options) {
        fetchRatesAsync(activity, question, options, null);
    }

    private String searchUrl(String question) {
        // The question is URI-encoded and appended as is, so the preference must end just where
        // the query value begins, as the default's wd= does.
        return prefs.getString("search_url", DEFAULT_SEARCH_URL) + Uri.encode(question);
    }

    private static String[] readTexts(TextView[] options, TextAccessor accessor) {
        // A null options array yields no texts, so the callbacks loop over nothing.
        String[] texts = new String[null == options ? 0 : options.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (null == accessor ? VIEW_TEXT : accessor).getText(options[i]);
        }
        return texts;
    }

    /**
     * 在后台线程取题目的搜索结果页，再回到界面线程处理
     */
    private abstract class SearchTask extends Thread {

        private final Activity activity;
        private final String question;

        /**
         * This is a non-static inner class, so run can call searchUrl and showToast on the
         * enclosing module.
         */
        SearchTask(Activity activity, String question) {
            this.activity = activity;
            this.question = question;
        }

        abstract void onPage(String page);

        @Override
        public void run() {
            try {
                // openStream blocks this thread. An I/O failure, including an HTTP error status,
                // goes to the catch below.
                InputStream in = new URL(searchUrl(question)).openStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The page is decoded as UTF-8 whatever charset the server declares.
                final String page = out.toString("UTF-8");
                // onPage touches views, so it is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPage(page);
                    }
                });
            } catch (final Exception e) {
                HookUtil.log("搜索失败", e.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage can be null, which then shows as "搜索失败：null".
                        showToast(activity, "搜索失败：" + e.getMessage());
                    }
                });
            }
        }
    }
}
