package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of article/getArticleTagList.do: the tags (tabs) of a module under "result".
 */
public class ArticleTagListInfo {

    public List<ResultBean> result;

    /** One tag: its id and name. */
    public static class ResultBean {
        public int nId;
        public String vcTagName;
    }
}
