/*
 * Holds the parsed statistics reply: a list of rows, each row with ten integer counts, one per
 * channel, and a getter for each count.
 */
package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of ArticlePublish/getArticlePublishStatics.do: one row of publication counts per unit,
 * one count per publishing channel.
 */
public class CorporateCultureInfo {

    /**
     * Filled from the objects array of the reply.
     */
    public List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    /** Counts of one unit, one field per channel. */
    public static class ObjectsBean {
        /**
         * Field names must match the reply's keys, which are read by name; a count missing from a
         * row keeps the int default of 0.
         */
        public int wanyuanshiye;
        public int gongsiguanwei;
        public int hangtianchangzheng;
        public int changzhengtai;
        public int yuanweixin;
        public int yuanguanwang;
        public int hangtianbao;
        public int hangtianshoujibao;
        public int jituanguanwei;
        public int jituanguanwang;

        public int getWanyuanshiye() {
            return wanyuanshiye;
        }

        public int getGongsiguanwei() {
            return gongsiguanwei;
        }

        public int getHangtianchangzheng() {
            return hangtianchangzheng;
        }

        public int getChangzhengtai() {
            return changzhengtai;
        }

        public int getYuanweixin() {
            return yuanweixin;
        }

        public int getYuanguanwang() {
            return yuanguanwang;
        }

        public int getHangtianbao() {
            return hangtianbao;
        }

        public int getHangtianshoujibao() {
            return hangtianshoujibao;
        }

        public int getJituanguanwei() {
            return jituanguanwei;
        }

        public int getJituanguanwang() {
            return jituanguanwang;
        }
    }
}
