package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;

/**
 * An exam or survey topic: id, title, number of people who answered, state (isBegin 2 = finished,
 * 3 = ended, else in progress), end time, total and own score; passed in an Intent.
 */
public class ExamTopic implements Serializable {

    public int nId;
    public String vcTitle;
    public int examedNumber;
    public int isBegin;
    public String dtEnd;
    public int nTotal;
    public int nScore;

    public String getVcTitle() {
        return vcTitle;
    }

    public int getExamedNumber() {
        return examedNumber;
    }

    public int getIsBegin() {
        return isBegin;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public int getnTotal() {
        return nTotal;
    }

    public int getnScore() {
        return nScore;
    }
}
