/*
 * Shows each leader as a row, with the leader's position on the date line, which hides when empty,
 * and no image.
 */
package cn.brilelix.statecouncil.ui.adapter.home;

import android.app.Activity;

import cn.brilelix.statecouncil.data.model.Leader;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;

import java.util.List;

public class LeaderFragmentAdapter extends BaseAdapter<Leader> {

    public LeaderFragmentAdapter(Activity activity, List<Leader> datas) {
        super(activity, datas);
    }

    @Override
    protected void convert(Holder holder, Leader item) {
        holder.setRow(item.getName(), item.getPosition(), null);
    }
}
