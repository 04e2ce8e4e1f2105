package cn.calvarex.party.eightparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One exam question: id, topic id, type ("单选"/"多选"...), number shown, title, score, its choices
 * and the correct answer (option letters each followed by ",", e.g. "A," or "A,C,").
 */
public class ExamQuestion implements Serializable {

    public int nId;
    public int nTopicsId;
    public String vcType;
    public int nCodeId;
    public String vcTitle;
    public int nScore;
    public String vcAnswer;
    public List<ExamChoose> choices;

    public int getnId() {
        return nId;
    }

    public int getnTopicsId() {
        return nTopicsId;
    }

    public String getVcType() {
        return vcType;
    }

    public int getnCodeId() {
        return nCodeId;
    }

    public String getVcTitle() {
        return vcTitle;
    }

    public int getnScore() {
        return nScore;
    }

    public String getVcAnswer() {
        return vcAnswer;
    }

    public List<ExamChoose> getChoices() {
        return choices;
    }
}
