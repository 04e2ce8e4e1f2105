package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;

/**
 * One choice of an exam question; its text starts with the option letter, e.g. "A. 正确".
 */
public class ExamChoose implements Serializable {

    public String vcAnswer;

    public String getVcAnswer() {
        return vcAnswer;
    }
}
