/*
 * Shows channels in the platform's one-line layout, whose text comes from ChannelBean.toString.
 * items keeps the list handed in, which LiveListTest reads back as the adapter's content.
 */
package widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.welbenix.android.beans.ChannelBean;

import java.util.List;

public class Adapters {

    public static class ChannelAdapter extends ArrayAdapter<ChannelBean> {
        public final List<ChannelBean> items;

        public ChannelAdapter(Context context, List<ChannelBean> items) {
            super(context, android.R.layout.simple_list_item_1, items);
            this.items = items;
        }
    }
}
