package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;

/**
 * One graded item of a finished discussion: the item, its full score and the score given.
 */
public class DiscussedAnswer implements Serializable {

    public String vcOption;
    public int nOptionScore;
    public int nScore;

    public String getVcOption() {
        return vcOption;
    }

    public int getnOptionScore() {
        return nOptionScore;
    }

    public int getnScore() {
        return nScore;
    }
}
