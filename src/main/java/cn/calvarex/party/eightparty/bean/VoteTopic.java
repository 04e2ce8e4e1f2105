package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A vote (getVoteTopics.do): id, question, type ("单选" = single choice, else multiple, at most
 * nMaxVote picks), end time, options and the user's earlier choice (isVoted); passed in an Intent.
 */
public class VoteTopic implements Serializable {

    public int nId;
    public String vcTopic;
    public String vcType;
    public int nMaxVote;
    public String dtEnd;
    public List<VoteChoose> choices;
    public VoteAnswer isVoted;

    public int getnId() {
        return nId;
    }

    public String getVcTopic() {
        return vcTopic;
    }

    public String getVcType() {
        return vcType;
    }

    public int getnMaxVote() {
        return nMaxVote;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public List<VoteChoose> getChoices() {
        return choices;
    }

    public VoteAnswer getIsVoted() {
        return isVoted;
    }
}
