package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of getAllMyInfo.do: the user's profile, level and points, finished exams and
 * discussions, and the "about" text.
 */
public class MineInfo {

    public BaseInfo baseInfo;
    public Level level;
    public int nLevelPoint;
    public List<ExamTopic> palmExam;
    public List<DiscussedTopics> discussions;
    public String about;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public Level getLevel() {
        return level;
    }

    public int getNLevelPoint() {
        return nLevelPoint;
    }

    public List<ExamTopic> getPalmExam() {
        return palmExam;
    }

    public List<DiscussedTopics> getDiscussions() {
        return discussions;
    }

    public String getAbout() {
        return about;
    }

    /** Head picture, name, department and study points. */
    public static class BaseInfo {
        public String vcHeadImgUrl;
        public String vcName;
        public String vcDeptName;
        public double nPocketTutorPoint;

        public String getVcHeadImgUrl() {
            return vcHeadImgUrl;
        }

        public String getVcName() {
            return vcName;
        }

        public String getVcDeptName() {
            return vcDeptName;
        }

        public double getNPocketTutorPoint() {
            return nPocketTutorPoint;
        }
    }

    /** Name of the user's level. */
    public static class Level {
        public String vcLevel;

        public String getVcLevel() {
            return vcLevel;
        }
    }
}
