package cn.com.zennerio.market;

/**
 * The download button of the older detail screen (market.RecommendApp) opens the list of
 * downloads: the same screen as DownloadStateActivity, which the same screen's other download
 * entry opens.
 */
public class Recommend_download extends DownloadStateActivity {
}
