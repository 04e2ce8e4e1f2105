package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Meeting ("三会一课") article list; each row is an ObjectsBean.
 */
public class ArticleBean {

    public List<ObjectsBean> objects;

    /** One meeting row: start time, name, read state (0 = unread), reads, theme and type. */
    public static class ObjectsBean {
        public String dtBegin;
        public String vcName;
        public int nStatus;
        public int nCount;
        public String vcTheme;
        public String vcType;
    }
}
