/*
 * Shows a message's title and, on the date line, its creation date joined to its reply state.
 */
package cn.brilelix.statecouncil.ui.adapter;

import android.app.Activity;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.data.model.Message;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;

import java.util.List;

/**
 * Message rows: title, date and whether it was answered.
 */
public class MyMsgListAdapter extends BaseAdapter<Message> {

    public MyMsgListAdapter(Activity activity, List<Message> datas) {
        super(activity, datas);
    }

    @Override
    protected void convert(Holder holder, Message item) {
        // Only isReply 1 counts as replied, and any other value shows not replied.
        String state = activity.getString(item.getIsReply() == 1 ? R.string.replied : R.string.not_replied);
        // The state is always appended, so the date line is never empty and always shows.
        holder.setRow(item.getTitle(), item.getCreateDate() + "  " + state, null);
    }
}
