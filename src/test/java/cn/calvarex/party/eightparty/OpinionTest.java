/*
 * Robolectric tests of opinion collection. The list shows a status image per topic, a topic's
 * screen offers an editor, and a submitted opinion is stored on the server. The helpers read the
 * server's stored opinion for a user, the status drawable of a list row, and open the topic list
 * from home, waiting until it has loaded. A member's submission is checked end to end, and so is
 * an ended topic that offers no editor.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.calvarex.party.eightparty.activity.OpinionEditActivity;
import cn.calvarex.party.eightparty.activity.OpinionItemActivity;
import cn.calvarex.party.eightparty.activity.OpinionListActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static cn.calvarex.party.eightparty.ExamTest.open;
import static cn.calvarex.party.eightparty.ExamTest.root;
import static cn.calvarex.party.eightparty.ExamTest.tap;
import static cn.calvarex.party.eightparty.ExamTest.text;
import static cn.calvarex.party.eightparty.ExamTest.toast;

@RunWith(RobolectricTestRunner.class)
public class OpinionTest {

    /**
     * The user is found by phone in the server data. The result is null when no user matches or
     * the user has no opinions yet. Otherwise it is the entry keyed by the topic's nId, which may
     * also be absent.
     */
    static JSONObject opinion(String phone, String nId) {
        for (Object u : StandIn.SERVER.data().getJSONArray("users")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) {
                JSONObject opinions = ((JSONObject) u).getJSONObject("opinions");
                return opinions == null ? null : opinions.getJSONObject(nId);
            }
        }
        return null;
    }

    /** The status image of the n-th row (from 0) of the topic list. */
    static int status(Activity list, int row) {
        // getChildAt counts the ListView's child views, so row must be a row that is laid out on
        // screen.
        ImageView image = (ImageView) ((ViewGroup) list.findViewById(R.id.opinion_list_listview)).getChildAt(row)
                .findViewById(R.id.image_status);
        // The shadow gives the drawable resource the image was created from, so tests can compare
        // it with status1, status2 or status3.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static Activity topics(Activity main) throws Exception {
        tap(main, "意见征集");
        Activity list = open(main, OpinionListActivity.class);
        // Waiting on one known topic title makes sure the list came back from the server before
        // rows are read.
        StandIn.until(() -> StandIn.withText(root(list), "党员活动室建设意见征集") != null);
        return list;
    }

    /**
     * A topic starts at status1. A blank opinion is refused and nothing is stored. A padded
     * opinion is stored trimmed. On reopening, the topic shows status3 and its editor button is
     * hidden.
     */
    @Test
    public void memberWritesAnOpinionOnATopicAndTheTopicThenShowsItSubmitted() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000001", "member123");
        Activity list = topics(main);
        assertEquals(R.drawable.status1, status(list, 0));
        tap(list, "关于改进机关作风的意见征集");
        Activity topic = open(list, OpinionItemActivity.class);
        assertEquals("请围绕服务基层、改进作风提出意见建议。", text(topic, R.id.tv_describe));
        topic.findViewById(R.id.topbar_right_img).performClick();
        Activity edit = open(topic, OpinionEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_opinion)).setText("   ");
        assertEquals("请输入内容", toast(() -> edit.findViewById(R.id.tv_enter).performClick()));
        // The refused submission must not have reached the server, so this user still has no
        // opinion for topic 1.
        assertNull(opinion("13800000001", "1"));
        ((EditText) edit.findViewById(R.id.et_opinion)).setText(" 建议精简会议，多到基层调研。 ");
        assertEquals("提交成功", toast(() -> edit.findViewById(R.id.tv_enter).performClick()));
        StandIn.until(() -> edit.isFinishing());
        assertEquals("建议精简会议，多到基层调研。", opinion("13800000001", "1").getString("vcSuggestion"));

        // A fresh list is opened to see the status as reloaded after the submission.
        Activity again = topics(main);
        assertEquals(R.drawable.status3, status(again, 0));
        tap(again, "关于改进机关作风的意见征集");
        Activity done = open(again, OpinionItemActivity.class);
        assertEquals(View.GONE, done.findViewById(R.id.topbar_right_img).getVisibility());
    }

    @Test
    public void anEndedTopicOffersNoEditor() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000001", "member123");
        Activity list = topics(main);
        assertEquals(R.drawable.status2, status(list, 2));
        tap(list, "党员活动室建设意见征集");
        Activity topic = open(list, OpinionItemActivity.class);
        assertEquals("党员活动室建设意见征集", text(topic, R.id.tv_topic));
        assertEquals(View.GONE, topic.findViewById(R.id.topbar_right_img).getVisibility());
    }
}
