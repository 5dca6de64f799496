/*
 * Turns an article id into the page URL before DetailWeb's onCreate runs, and sets the title from
 * the extras after it. Everything passes through intent extras, so the parent sees the built URL
 * as if the caller had supplied it.
 */
package cn.com.zennerio.market;

import android.os.Bundle;

import cn.com.zennerio.domian.SJLYURLS;

/**
 * An article (攻略 / 教程) of a list: the browser on the article's page, game_news.jsp for an
 * article of type "game", soft_news.jsp otherwise, by the extra "article_id". The title bar shows
 * "article_title" until the page names itself.
 */
public class ArticleDetailActivity extends DetailWeb {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("article_id");
        // An explicit url extra wins. Without an article_id nothing is built, and the parent gets
        // the intent as it came.
        if (id != null && getIntent().getStringExtra("url") == null) {
            String base = "game".equals(getIntent().getStringExtra("article_type"))
                    ? SJLYURLS.getInstance().getGameArticleDetailUrl()
                    : SJLYURLS.getInstance().getSoftArticleDetailUrl();
            getIntent().putExtra("url", base + id);
        }
        super.onCreate(savedInstanceState);
        // Skipped when the parent finished the screen or there is no action bar; without an
        // article_title, the bar keeps whatever title the parent set.
        if (!isFinishing() && getSupportActionBar() != null && getIntent().getStringExtra("article_title") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("article_title"));
        }
    }
}
