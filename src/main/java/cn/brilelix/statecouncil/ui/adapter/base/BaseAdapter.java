/*
 * Base RecyclerView adapter over a caller-owned list. Each bind hands the row and its item to the
 * subclass's convert and sets a click handler for that item. A click goes through onItemClick,
 * which subclasses may override, to the optional listener. Holder gives typed view lookup and the
 * common title, date and image row.
 */
package cn.brilelix.statecouncil.ui.adapter.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Rows over a list; a click on a row hands its item to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.Holder> {
    protected final Activity activity;
    /**
     * Held by reference, not copied.
     */
    protected final List<T> datas;
    /**
     * Optional listener; with none set, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public BaseAdapter(Activity activity, List<T> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(activity).inflate(getLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = datas.get(position);
        convert(holder, item);
        // The handler is reset on every bind, so a reused row clicks the item it shows now, not
        // the one it was built for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    protected void onItemClick(T item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(item);
        }
    }

    /**
     * Every view type uses item_list unless a subclass overrides this.
     */
    protected int getLayout(int viewType) {
        return R.layout.item_list;
    }

    protected abstract void convert(Holder holder, T item);

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        public <V extends View> V get(int id) {
            // The cast to V is unchecked, so a wrong type fails with ClassCastException where the
            // caller assigns the result.
            return itemView.findViewById(id);
        }

        public void setText(int id, CharSequence text) {
            ((TextView) get(id)).setText(text);
        }

        /**
         * Fills an item_list row; the date and the image show only when given.
         */
        public void setRow(String title, String date, String img) {
            // The row must be the item_list layout, or an id lookup returns null.
            setText(R.id.title, title);
            setText(R.id.date, date);
            get(R.id.date).setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
            SimpleDraweeView image = get(R.id.img);
            // A null or empty img hides the image and loads nothing, and any other value is loaded
            // as the image URI.
            image.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(img)) {
                image.setImageURI(img);
            }
        }
    }
}
