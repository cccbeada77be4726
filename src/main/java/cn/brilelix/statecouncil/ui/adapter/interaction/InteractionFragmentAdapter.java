/*
 * Builds the interaction list from one Article list whose showType marks each row's role. The
 * header row gets a button for each message category, and those buttons open either a page or a
 * message list. A click on a plain article opens the pager over the plain articles only, and a
 * click on a "more" row opens that section's list.
 */
package cn.brilelix.statecouncil.ui.adapter.interaction;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.data.model.MsgCategory;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity_;
import cn.brilelix.statecouncil.ui.activity.WebviewPageActivity_;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;

import com.brilelix.sun.appconfigure.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows by showType: "header" (the message category buttons), "articleTitle" (a section title),
 * "articleBtn" (the section's "more" row), else an article.
 */
public class InteractionFragmentAdapter extends BaseAdapter<Article> {
    /**
     * The categories that the header row turns into buttons.
     */
    private final List<MsgCategory> msgCategories;

    public InteractionFragmentAdapter(Activity activity, List<Article> datas, List<MsgCategory> msgCategories) {
        super(activity, datas);
        this.msgCategories = msgCategories;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header row uses view type 1, and all other rows share the default layout.
        return "header".equals(datas.get(position).getShowType()) ? 1 : 0;
    }

    @Override
    protected int getLayout(int viewType) {
        return viewType == 1 ? R.layout.item_header : super.getLayout(viewType);
    }

    @Override
    protected void convert(Holder holder, Article item) {
        if ("header".equals(item.getShowType())) {
            LinearLayout categories = holder.get(R.id.categories);
            // A reused header row would already hold buttons from the last bind, so they are
            // removed before new ones are added.
            categories.removeAllViews();
            for (final MsgCategory category : msgCategories) {
                Button button = new Button(activity);
                button.setText(category.getName());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategory(category);
                    }
                });
                // Width 0 with weight 1 splits the row evenly among the buttons.
                categories.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        } else if ("articleTitle".equals(item.getShowType())) {
            holder.setRow(item.getTitle(), null, null);
        } else if ("articleBtn".equals(item.getShowType())) {
            holder.setRow(activity.getString(R.string.more), null, null);
        } else {
            holder.setRow(item.getName(), item.getDate(), item.getImg());
        }
    }

    /**
     * A category with a url opens it as a page; one without lists its board's messages.
     */
    private void openCategory(MsgCategory category) {
        // Only null counts as no url, so an empty url still opens as a page.
        if (category.getUrl() != null) {
            Article page = new Article();
            page.setName(category.getName());
            page.setUrl(category.getUrl());
            // The pager reads its pages from App.mListCache, so this single page is index 0.
            App.mListCache.setLists(Collections.singletonList(page));
            WebviewPageActivity_.intent(activity).index(0).start();
        } else {
            // The message list gets the category's column id and the fixed site id as query
            // parameters, and type "Message" makes it show message rows.
            ArticleListActivity_.intent(activity).title(category.getName()).type("Message")
                    .url(Constants.getMessages + "?siteId=" + Constants.siteId + "&columnId=" + category.getIndicatorId()).start();
        }
    }

    @Override
    protected void onItemClick(Article item) {
        // The list opened here takes the row's name and url as its title and source, while a
        // section title row shows getTitle. Header and section title rows do nothing on click.
        if ("articleBtn".equals(item.getShowType())) {
            ArticleListActivity_.intent(activity).title(item.getName()).url(item.getUrl()).start();
        } else if (item.getShowType() == null) {
            // The pager gets the article rows only.
            List<Article> pages = new ArrayList<>();
            // For example, rows header, title, A, B, more, title, C give pages A, B and C, and a
            // click on C opens index 2.
            for (Article article : datas) {
                if (article.getShowType() == null) {
                    pages.add(article);
                }
            }
            App.mListCache.setLists(pages);
            WebviewPageActivity_.intent(activity).index(pages.indexOf(item)).start();
        }
    }
}
