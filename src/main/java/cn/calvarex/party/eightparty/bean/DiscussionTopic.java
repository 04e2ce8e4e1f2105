package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A discussion topic (getDiscussionsTopics.do): status (1 shows the status label), title and time
 * span ("yyyy-MM-dd HH:mm:ss"); passed in an Intent.
 */
public class DiscussionTopic implements Serializable {

    public int nId;
    public int nStatus;
    public String vcTitle;
    public String dtBegin;
    public String dtEnd;
    public List<DiscussionChoose> choices;
    public List<DiscussionChoose> answers;

    public int getnStatus() {
        return nStatus;
    }

    public String getVcTitle() {
        return vcTitle;
    }

    public String getDtBegin() {
        return dtBegin;
    }

    public String getDtEnd() {
        return dtEnd;
    }
}
