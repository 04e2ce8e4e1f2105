/*
 * Puts a white ListView in a focusable popup. Texts from addItems feed the adapter, and row clicks
 * go to the listener given to setOnItemClickListener.
 */
package cn.calvarex.party.eightparty.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu: a popup window holding a list of texts.
 */
public class PopMenu extends PopupWindow {

    /**
     * The adapter is built on this same list, so appending here and notifying is how rows appear.
     * Items are only ever appended.
     */
    private List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public PopMenu(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background together with outside-touchable lets a touch outside the menu dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Duplicates are kept. Each call adds rows after the existing ones.
     */
    public void addItems(List<String> texts) {
        items.addAll(texts);
        adapter.notifyDataSetChanged();
    }

    /**
     * The list has no header, so a clicked position is the index into items.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
