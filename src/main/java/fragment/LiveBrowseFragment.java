/*
 * Shows the live channel list, either for one group or for all groups when the group is 0. The
 * constructor installs a shared adapter and a main-looper handler in static fields, so the most
 * recent instance replaces them for everyone. reload() only posts a message, and the handler then
 * rebuilds the items from ChannelCache.channels on the main thread. selectGroup only stores the
 * group, so a reload() must follow before the list changes.
 */
package fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.welbenix.android.PrefKeys;
import org.welbenix.android.beans.ChannelBean;

import java.util.ArrayList;
import java.util.List;

import manager.ChannelCache;
import util.ViewUtil;
import widget.Adapters;

// The live channel list, of one group or of all (group 0).
public class LiveBrowseFragment {

    public static PrefKeys.ChannelState channelState = PrefKeys.ChannelState.INITIAL;
    public static BaseAdapter adapter;
    public static Handler uiHandler;
    public static boolean active;

    public final ListView listView;
    public final ListView focusView;
    private int group;

    public LiveBrowseFragment(ListView listView) {
        this.listView = focusView = listView;
        // Static, so the adapter built by the latest instance is the one every caller sees.
        adapter = new Adapters.ChannelAdapter(listView.getContext(), new ArrayList<>());
        listView.setAdapter(adapter);
        // message 1: the list is filled anew from the channels
        uiHandler = new Handler(Looper.getMainLooper(), msg -> {
            List<ChannelBean> items = ((Adapters.ChannelAdapter) adapter).items;
            items.clear();
            // A null cache, meaning channels have not loaded yet, leaves the list empty without
            // failing.
            for (int i = 0; ChannelCache.channels != null && i < ChannelCache.channels.size(); i++) {
                ChannelBean channel = ChannelCache.channels.valueAt(i);
                if (group == 0 || channel.group == group) {
                    items.add(channel);
                }
            }
            adapter.notifyDataSetChanged();
            return true;
        });
    }

    public void reset() {
        // The group is reset before the refill is posted, so the rebuilt list shows every channel.
        group = 0;
        reload();
    }

    public void reload() {
        uiHandler.sendEmptyMessage(1);
    }

    public void focusFirst() {
        selectPosition(0);
        ViewUtil.requestFocus(focusView);
    }

    public void pageUp() {
        // Clamped at the first row. For example, selected row 12 with a page of 7 moves to row 5,
        // and selected row 3 moves to row 0.
        selectPosition(Math.max(0, listView.getSelectedItemPosition() - page()));
    }

    public void pageDown() {
        // Clamped at the last row, which is adapter count minus one.
        selectPosition(Math.min(adapter.getCount() - 1, listView.getSelectedItemPosition() + page()));
    }

    private int page() {
        // The page size is the visible span of rows, at least 1. For example, rows 10 to 17
        // visible gives a page of 7.
        return Math.max(1, listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
    }

    public void selectPosition(int position) {
        listView.setSelection(position);
    }

    public void selectGroup(int group) {
        this.group = group;
    }
}
