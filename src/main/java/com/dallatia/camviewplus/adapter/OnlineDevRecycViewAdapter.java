/*
 * Fills one list row for each found device from its log entry.
 */
package com.dallatia.camviewplus.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.serverlist.Log2;

import java.util.List;

/** The devices the online search found: address and port, with an add button. */
public class OnlineDevRecycViewAdapter extends BaseQuickAdapter<Log2, BaseViewHolder> {
    public OnlineDevRecycViewAdapter(int layoutResId, List<Log2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Log2 item) {
        helper.setText(R.id.online_item_address, item.getIp());
        // The port goes through String.valueOf because the holder's int overload of setText takes
        // its argument as a string resource id.
        helper.setText(R.id.online_item_port, String.valueOf(item.getPort()));
        // Taps on the add button reach the adapter's child click listener.
        helper.addOnClickListener(R.id.online_item_add);
    }
}
