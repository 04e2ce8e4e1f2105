package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;

/**
 * One item of a discussion to grade: its id, text and score (the maximum for a question, the
 * given score for an answer).
 */
public class DiscussionChoose implements Serializable {

    public int nId;
    public String vcOption;
    public int nScore;

    public int getnId() {
        return nId;
    }

    public String getVcOption() {
        return vcOption;
    }

    public int getnScore() {
        return nScore;
    }
}
