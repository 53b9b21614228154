/*
 * Sizes each cover cell in an article's picture grid to a third of the screen width less 38dp of
 * margins; convert only sets that width on the image view.
 */
package com.elvitro.compass.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;

public class ArticlePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int screenWidth = 0;
    int viewWidth = 0;

    public ArticlePhotoAdapter(Context context, int layoutResId) {
        super(layoutResId);

        screenWidth = getScreenWidth(context);
        // 三列平分屏幕宽度减去 38dp 边距后的空间
        viewWidth = (screenWidth - dip2px(context, 38f)) / 3;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_article_photo = helper.getView(R.id.iv_article_photo);
        iv_article_photo.getLayoutParams().width = viewWidth;
    }

    /**
     * 获取屏幕的宽度
     */
    int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dip转换px
     */
    int dip2px(Context context, Float dip)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 38dp at density 2.75 is
        // 104.5, which becomes 105.
        return (int) (dip * density + 0.5f);
    }
}
