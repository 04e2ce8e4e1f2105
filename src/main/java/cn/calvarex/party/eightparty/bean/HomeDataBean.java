package cn.calvarex.party.eightparty.bean;

import java.util.List;

/**
 * Reply of module/getHomeDataSecond.do: the home modules, the slide articles and the grid's
 * column count.
 */
public class HomeDataBean {

    public ObjectsBean objects;

    public static class ObjectsBean {
        public List<ModuleListBean> moduleList;
        public List<ArticleListBean> articleList;
        public CommitteeBean committee;

        /** One home module: nTemplate picks what a tap opens, unRead is its badge count. */
        public static class ModuleListBean {
            public int nId;
            public String vcModule;
            public int nTemplate;
            public int unRead;
            public String vcIconUrl;
            public String vcJumpLink;
        }

        /** One slide article. */
        public static class ArticleListBean {
            public int nId;
            public String vcTitle;
            public String vcPath;
            public String url;
            public String vcDescribe;
        }

        /** Layout of the committee's home grid: nModuleType columns. */
        public static class CommitteeBean {
            public int nModuleType;
        }
    }
}
