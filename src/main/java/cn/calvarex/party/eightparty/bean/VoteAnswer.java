package cn.calvarex.party.eightparty.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The options the user has picked in a vote, as option ids joined by "," (e.g. "3,5"; "" = none).
 * The server sends the earlier choice as a topic's "isVoted"; the vote screen adds to it and
 * submits getVoteOptions().
 */
public class VoteAnswer implements Serializable {

    public String voteOptions;

    public String getVoteOptions() {
        return voteOptions;
    }

    public boolean hasChecked() {
        return !ids().isEmpty();
    }

    public int getCheckedCount() {
        return ids().size();
    }

    public boolean isChecked(int optionId) {
        return ids().contains(String.valueOf(optionId));
    }

    /** Single choice: the option replaces the earlier pick. */
    public void setVoteOptions(int optionId) {
        voteOptions = String.valueOf(optionId);
    }

    public void addVoteOptions(int optionId) {
        List<String> ids = ids();
        if (!ids.contains(String.valueOf(optionId))) ids.add(String.valueOf(optionId));
        voteOptions = TextUtils.join(",", ids);
    }

    public void delVoteOptions(int optionId) {
        List<String> ids = ids();
        ids.remove(String.valueOf(optionId));
        voteOptions = TextUtils.join(",", ids);
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        if (voteOptions != null) {
            for (String id : voteOptions.split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        return ids;
    }
}
