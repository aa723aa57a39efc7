package com.ee.nowmedia.core.constants;

/**
 * Settings the host app may change before it shows a screen of the library.
 */
public class CoreConstant {

    /**
     * Feed types the library asks for. The value goes into the feed URL.
     */
    public enum ArticleType {
        ARTICLE(2);

        private final int value;

        ArticleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Custom fonts from the assets: index 0 is the regular face, index 1 the bold one.
     */
    public static boolean FontChangeCore = false;
    public static String[] FontsListCore = {};

    /**
     * Row 0 of the article list uses the banner layout, which also hosts the category ad.
     */
    public static boolean BannerLoadArtcileDetailFragment = true;
    public static boolean categoryListAdv = true;
    public static boolean showLoadMoreProgessArticles = true;
    /**
     * Premium articles show a text label instead of the premium icon.
     */
    public static boolean showPremiumArticleTextLabel = false;
    public static boolean setArticleContainerToolBarToDefault = false;
    public static boolean showProgressDialogArticleContainer = true;

    /**
     * The host's category and bundle names. Article lists opened by index read them.
     */
    public static String[] categories = {};
    public static String[] bundles = {};

    public static ArticleType UseArticleType = ArticleType.ARTICLE;
}
