package cn.calvarex.party.eightparty.bean;

/**
 * A main-menu entry: its title and icon.
 */
public class MainBean {

    public String title;
    public int icon;

    public MainBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
