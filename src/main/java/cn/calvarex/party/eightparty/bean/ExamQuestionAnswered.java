package cn.calvarex.party.eightparty.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The user's answer to one exam question (nTitleId = the question's nId). vcAnswer holds the chosen
 * option letters in order, each followed by ",", e.g. "A," or "A,C,", the form of the correct
 * answer. submit tells whether the answer has been saved on the server.
 */
public class ExamQuestionAnswered implements Serializable {

    public int nTitleId;
    public String vcAnswer;
    private boolean submit;

    public ExamQuestionAnswered() {
    }

    public ExamQuestionAnswered(int nTitleId) {
        this.nTitleId = nTitleId;
    }

    public int getnTitleId() {
        return nTitleId;
    }

    public String getVcAnswer() {
        return vcAnswer;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public boolean isAnswered() {
        return vcAnswer != null && !vcAnswer.isEmpty();
    }

    public boolean isChoosed(char letter) {
        return vcAnswer != null && vcAnswer.indexOf(letter) >= 0;
    }

    /** Single choice: the given letter replaces the answer. fastjson fills the field instead. */
    @JSONField(deserialize = false)
    public void setVcAnswer(String letter) {
        vcAnswer = letter + ",";
    }

    /** Multiple choice: adds a letter, keeping the letters in order. */
    public void addVcAnswer(String letter) {
        if (isChoosed(letter.charAt(0))) return;
        char[] letters = letters(vcAnswer == null ? letter : vcAnswer + letter);
        Arrays.sort(letters);
        StringBuilder answer = new StringBuilder();
        for (char c : letters) answer.append(c).append(',');
        vcAnswer = answer.toString();
    }

    /** Multiple choice: removes a letter. */
    public void delVcAnswer(String letter) {
        if (vcAnswer != null) vcAnswer = vcAnswer.replace(letter + ",", "");
    }

    /** Whether the chosen letters are exactly those of the correct answer. */
    public boolean isTrue(String trueAnswer) {
        if (trueAnswer == null || !isAnswered()) return false;
        char[] mine = letters(vcAnswer);
        char[] right = letters(trueAnswer);
        Arrays.sort(mine);
        Arrays.sort(right);
        return Arrays.equals(mine, right);
    }

    private static char[] letters(String text) {
        StringBuilder letters = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                if (Character.isLetterOrDigit(c)) letters.append(c);
            }
        }
        return letters.toString().toCharArray();
    }
}
