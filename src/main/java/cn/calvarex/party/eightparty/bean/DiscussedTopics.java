package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A discussion the user has graded (getAllMyInfo.do "discussions"); passed in an Intent.
 */
public class DiscussedTopics implements Serializable {

    public int nId;
    public String vcName;
    public String vcTitle;
    public int nScore;
    public List<DiscussedAnswer> answers;

    public String getVcName() {
        return vcName;
    }

    public String getVcTitle() {
        return vcTitle;
    }

    public int getnScore() {
        return nScore;
    }
}
