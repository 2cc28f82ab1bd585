/*
 * Tests the two-way bridge between a web page and PolyvAnswerWebView. A page call is simulated
 * with view.send followed by an idle of the main looper. A Java-to-page call is observed as the
 * last javascript: URL the shadow WebView loaded. pageToJava checks replies, visibility,
 * orientation and the order of listener events. javaToPage checks the generated call ids, that
 * each reply runs its callback only once, and the function name each method calls.
 */
package com.easefun.polyv.cloudclass.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO;
import com.easefun.polyv.cloudclass.model.sign_in.PolyvSignIn2SocketVO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolyvAnswerWebViewTest {
    /**
     * A real activity is needed because showing a question locks its orientation and closing the
     * view restores it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PolyvAnswerWebView view = new PolyvAnswerWebView(activity);
    private final List<String> events = new ArrayList<>();

    /** What the page's script does: JsBridge.send(name, data, callbackId). */
    private void page(String name, String data, String callbackId) {
        view.send(name, data, callbackId);
        // Idling runs whatever the view posted to the main thread, so listener events and loaded
        // URLs are in place before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    private String lastUrl() {
        return shadowOf(view).getLastLoadedUrl();
    }

    private void called(String name) {
        // Checks only the function name at the start of the call. The arguments and call id are
        // not compared.
        assertTrue(lastUrl().startsWith("javascript:jsBridgeCall(\"" + name + "\""));
    }

    private void listen() {
        view.setAnswerListener(new PolyvAnswerWebView.AnswerListener() {
            @Override
            public void abandonLottery() {
                events.add("abandon");
            }

            @Override
            public void sendSignIn(PolyvSignIn2SocketVO vo) {
                events.add("signIn " + new Gson().toJson(vo));
            }

            @Override
            public void submitWinnerInfo(String userId, String channelId, String sessionId, String phone, String name, String address) {
                events.add("winner " + userId + channelId + sessionId + " " + phone + name + address);
            }
        });
        view.setLotteryListener(new PolyvAnswerWebView.LotteryListener() {
            @Override
            public void onLotteryEnd() {
                events.add("lotteryEnd");
            }
        });
        view.setQuestionnaireListener(new PolyvAnswerWebView.QuestionnaireListener() {
            @Override
            public void onQuestionnaireChoose(PolyvQuestionnaireSocketVO vo) {
                events.add("questionnaire " + new Gson().toJson(vo));
            }
        });
        view.setSelectOptionListener(new PolyvAnswerWebView.SelectOptionListener() {
            @Override
            public void onOptionSelected() {
                // Reads the option stored by the saveOption call at the moment the listener fires,
                // so the event records "B".
                events.add("option " + view.getSelectedOption());
            }
        });
    }

    @Test
    public void pageToJava() {
        listen();
        view.setUserInfo("u1", "c1", "s1");
        page("signInSuccess", "", ""); // no sign-in started: nothing is sent
        view.startSignIn("{\"roomId\":\"r1\",\"data\":{\"checkinId\":\"k1\"}}");
        view.showQuestion("{}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());

        page("saveOption", "B", "a1");
        assertEquals("javascript:jsBridgeReply(\"a1\",\"success\")", lastUrl());
        // knowAnswer both replies success to the page and hides the view, shown by the GONE check
        // below.
        page("knowAnswer", "", "a2");
        assertEquals("javascript:jsBridgeReply(\"a2\",\"success\")", lastUrl());
        assertEquals(View.GONE, view.getVisibility());
        page("chooseQuestionnaire", "{\"id\":\"q1\",\"answers\":[{\"questionId\":\"1\",\"answer\":\"A\"}]}", "");
        page("signInSuccess", "", "");
        // Each submitWinnerInfo records "lotteryEnd" and then the winner event. The unparsable
        // call on the next line still reports the winner, with phone, name and address empty.
        page("submitWinnerInfo", "{\"name\":\"张三\",\"telephone\":\"138\",\"address\":\"北京\"}", "");
        page("submitWinnerInfo", "not json", "");
        // abandonLottery records "abandon" followed by another "lotteryEnd".
        page("abandonLottery", "", "");
        assertEquals(Arrays.asList("option B",
                "questionnaire {\"id\":\"q1\",\"answers\":[{\"questionId\":\"1\",\"answer\":\"A\"}]}",
                "signIn {\"checkinId\":\"k1\",\"roomId\":\"r1\"}",
                "lotteryEnd", "winner u1c1s1 138张三北京",
                "lotteryEnd", "winner u1c1s1 ",
                "abandon", "lotteryEnd"), events);

        view.startLottery("{}");
        assertEquals(View.VISIBLE, view.getVisibility());
        // closeWebView hides the view and returns the activity to an unspecified orientation,
        // undoing the lock taken for the question.
        page("closeWebView", "", "");
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void javaToPage() {
        view.showQuestion("{\"q\":1}");
        // The first Java-to-page call gets callback id java_1, and its data is escaped as a JSON
        // string argument.
        assertEquals("javascript:jsBridgeCall(\"showQuestion\",\"{\\\"q\\\":1}\",\"java_1\")", lastUrl());
        // An empty name with callback id java_1 is the page's answer to that call, and the view
        // logs the data it received.
        page("", "got", "java_1");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PolyvQuestionWebView");
        assertTrue(logs.get(logs.size() - 1).msg.contains("成功接收到web的回传数据：got"));

        Runnable ran = new Runnable() {
            @Override
            public void run() {
                events.add("ran");
            }
        };
        // Ids keep counting, so endLottery is java_2 and getUnclaimedWinner is java_3, each
        // holding the same runnable. They are answered out of order below, and the repeated java_2
        // reply adds nothing, which leaves exactly two "ran" entries.
        view.endLottery("{}", ran);
        called("endLottery");
        view.getUnclaimedWinner("{}", ran);
        called("unclaimedWinner");
        page("", "", "java_3");
        page("", "", "java_2");
        page("", "", "java_2"); // answered once only
        assertEquals(Arrays.asList("ran", "ran"), events);

        // The remaining calls are checked only for the function name they send to the page.
        view.startLottery("{}");
        called("startLottery");
        view.closeLotteryWebview();
        called("closeLotteryWebview");
        view.startSignIn("{}");
        called("startSignIn");
        view.stopSignIn("{}");
        called("stopSignIn");
        view.publishQuestionnaire("{}");
        called("publishQuestionnaire");
        view.stopQuestionnaire("{}");
        called("stopQuestionnaire");
        view.updateNewQuestion("{}");
        called("updateNewQuestion");
    }
}
