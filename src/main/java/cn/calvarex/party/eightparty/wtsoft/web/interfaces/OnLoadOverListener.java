package cn.calvarex.party.eightparty.wtsoft.web.interfaces;

/**
 * Told when a page of the web view has finished loading or failed; msg is never empty.
 */
public interface OnLoadOverListener {
    void onLoadOver(boolean isSuccess, String msg);
}
