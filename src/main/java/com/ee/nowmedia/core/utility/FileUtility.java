/*
 * Saves and reads article lists and subcategory lists through BaseFileUtility, one file per key.
 * Each key is a fixed prefix plus the category or subcategory name. A write replaces whatever list
 * was kept under that key. Reads cast back without checking, so each key must only ever be written
 * by its matching writer.
 */
package com.ee.nowmedia.core.utility;

import android.content.Context;

import java.util.List;

import nl.nowmedia.dto.ArticleDTO;
import nl.nowmedia.dto.SubCategories;
import nl.nowmedia.utility.BaseFileUtility;

/**
 * The lists kept between opens of an article list: the articles of each category and
 * subcategory, and the subcategories of each category. A getter returns null when nothing is kept.
 */
public class FileUtility {

    public static void writeArticleByCategoryResponse(Context context, String category, List<ArticleDTO> articles) {
        // Category lists and subcategory lists use different prefixes, so same-named entries do
        // not clash. "Sport" goes to articles_category_Sport and articles_subcategory_Sport.
        BaseFileUtility.writeObject(context, "articles_category_" + category, articles);
    }

    @SuppressWarnings("unchecked")
    public static List<ArticleDTO> getArticleByCategoryResponse(Context context, String category) {
        return (List<ArticleDTO>) BaseFileUtility.readObject(context, "articles_category_" + category);
    }

    public static void writeArticleBySubCategoryResponse(Context context, String subCategory, List<ArticleDTO> articles) {
        BaseFileUtility.writeObject(context, "articles_subcategory_" + subCategory, articles);
    }

    @SuppressWarnings("unchecked")
    public static List<ArticleDTO> getArticleBySubCategoryResponse(Context context, String subCategory) {
        return (List<ArticleDTO>) BaseFileUtility.readObject(context, "articles_subcategory_" + subCategory);
    }

    /**
     * Unlike the article writers, this method takes the list before the category name.
     */
    public static void writeSubCategoriesList(Context context, List<SubCategories> subCategories, String category) {
        BaseFileUtility.writeObject(context, "subcategories_" + category, subCategories);
    }

    @SuppressWarnings("unchecked")
    public static List<SubCategories> getSubCategoriesList(Context context, String category) {
        return (List<SubCategories>) BaseFileUtility.readObject(context, "subcategories_" + category);
    }
}
