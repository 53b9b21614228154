/*
 * Renders article rows in two layouts, type 0 with a single picture and type 1 with a picture
 * grid, chosen per item by BaseMultiItemQuickAdapter. Each row shows title, source, publish time,
 * reward and view count. A tap on the row or on any grid picture builds the article's detail URL
 * with getH5ArticleDetailUrl and opens it in ArticleBrowserActivity through openArticleDetail.
 * Grid rows keep their nested ArticlePhotoAdapter in the view's tag so a recycled row reuses it.
 */
package com.elvitro.compass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.bean.articles.ArticleBean;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.view.NestedScrollRecyclerView;

import java.util.List;

public class ArticleListAdapter extends BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder> {

    /**
     * Base address for article detail pages; getH5ArticleDetailUrl appends "news/" and the id to
     * it.
     */
    public final static String ARTICLE_SERVICE_URL = "https://news.example/";

    public ArticleListAdapter(List<ArticleBean> data) {
        super(data);

        //单张
        addItemType(0, R.layout.item_single_picture_article);
        //多张
        addItemType(1, R.layout.item_more_picture_article);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {

        TextView tv_article_title = helper.getView(R.id.tv_article_title);
        TextView tv_article_send = helper.getView(R.id.tv_article_send);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_article_reward = helper.getView(R.id.tv_article_reward);
        TextView tv_article_operation = helper.getView(R.id.tv_article_operation);
        TextView tv_click_number = helper.getView(R.id.tv_click_number);
        FrameLayout sg_ad_layout = helper.getView(R.id.sg_ad_layout);

        tv_article_title.setText(item.getTitle());

        tv_article_title.setText(item.getTitle());
        tv_article_send.setText(item.getSeed());
        tv_time.setText(item.getPublished_at());
        tv_article_reward.setText(item.getArticle_coin());
        // Appends the text "people clicked" to the view count.
        tv_click_number.setText(item.getView() + "人点击");

        //条目点击事件
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticleDetail(mContext, getH5ArticleDetailUrl(item.getId()));
            }
        });


        try {
            LogUtil.e("helper.getLayoutPosition(): " + helper.getLayoutPosition());
            int ad = (helper.getLayoutPosition() + 1) % 2;
        } catch (Exception e) {
        }

        // Any view type other than 0 falls into the grid branch.
        switch (getItemViewType(helper.getLayoutPosition())) {
            case 0://单张
                ImageView iv_photo = helper.getView(R.id.iv_photo);
                break;

            default://多张
                NestedScrollRecyclerView nv_photo = helper.getView(R.id.rv_photo);
                ArticlePhotoAdapter adapter = null;
                // The nested adapter is created once per view and kept in the tag, so rebinding a
                // recycled row only swaps its data.
                if (nv_photo.getTag() == null) {
                    adapter = new ArticlePhotoAdapter(mContext, R.layout.item_article_photo);
                } else {
                    adapter = (ArticlePhotoAdapter) nv_photo.getTag();
                }
                // Three columns, matching the third-of-width cells that ArticlePhotoAdapter
                // computes.
                nv_photo.setLayoutManager(new GridLayoutManager(mContext, 3));
                nv_photo.setAdapter(adapter);
                nv_photo.setTag(adapter);
                // setNewData replaces the grid contents with this article's cover list.
                adapter.setNewData(item.getCover());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        openArticleDetail(mContext, getH5ArticleDetailUrl(item.getId()));
                    }
                });
                break;
        }

    }

    /**
     * Plain concatenation with no encoding; e.g. id "42" gives the base address followed by
     * "news/42", and a null id gives "news/null".
     */
    public static String getH5ArticleDetailUrl(String id) {
        return ARTICLE_SERVICE_URL + "news/" + id;
    }

    /**
     * Starts ArticleBrowserActivity with the URL under the extra key "url".
     */
    public static void openArticleDetail(Context mContext, String url) {
        Intent intent = new Intent(mContext, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

}
