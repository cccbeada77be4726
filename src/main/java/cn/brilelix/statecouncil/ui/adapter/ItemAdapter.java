/*
 * Turns the list models used by plain lists into item_list rows. convert checks each item's
 * runtime class in turn, and the first match picks the title, date and image to show.
 */
package cn.brilelix.statecouncil.ui.adapter;

import android.app.Activity;

import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.data.model.Favourite;
import cn.brilelix.statecouncil.data.model.InfoAnnualReport;
import cn.brilelix.statecouncil.data.model.InfoSystem;
import cn.brilelix.statecouncil.data.model.Information;
import cn.brilelix.statecouncil.data.model.SearchNews;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;

import java.util.List;

/**
 * Title, date and image rows for the page types that lists show.
 */
public class ItemAdapter<T> extends BaseAdapter<T> {

    /**
     * The adapter holds the caller's list itself, so rows added to that list show after a notify.
     */
    public ItemAdapter(Activity activity, List<T> datas) {
        super(activity, datas);
    }

    @Override
    protected void convert(Holder holder, T item) {
        // An item of any other type sets nothing on the row.
        if (item instanceof Article) {
            Article article = (Article) item;
            holder.setRow(article.getName(), article.getDate(), article.getImg());
        } else if (item instanceof SearchNews) {
            SearchNews news = (SearchNews) item;
            holder.setRow(news.getTitle(), news.getDate(), news.getImg());
        } else if (item instanceof Favourite) {
            Favourite favourite = (Favourite) item;
            holder.setRow(favourite.getTitle(), favourite.getDate(), favourite.getImg());
        } else if (item instanceof Information) {
            // These three info types have no image, so null hides the image view, and their
            // publish date fills the date line.
            Information info = (Information) item;
            holder.setRow(info.getTitle(), info.getPublishDate(), null);
        } else if (item instanceof InfoSystem) {
            InfoSystem info = (InfoSystem) item;
            holder.setRow(info.getTitle(), info.getPublishDate(), null);
        } else if (item instanceof InfoAnnualReport) {
            InfoAnnualReport info = (InfoAnnualReport) item;
            holder.setRow(info.getTitle(), info.getPublishDate(), null);
        }
    }
}
