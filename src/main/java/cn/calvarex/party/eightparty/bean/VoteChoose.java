/*
 * Serializable holder for one vote option, its id and its text.
 */
package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;

/**
 * One option of a vote.
 */
public class VoteChoose implements Serializable {

    /**
     * Serializable so a VoteTopic carrying its options can travel in an Intent.
     */
    public int nOptionId;
    public String vcOption;

    public int getnOptionId() {
        return nOptionId;
    }

    public String getVcOption() {
        return vcOption;
    }
}
