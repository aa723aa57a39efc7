package nl.nowmedia.dto;

import java.io.Serializable;

/**
 * One content entry of an article. isType tells what content holds, for example 3 an image,
 * 4 the date, 8 the category name, 29 a video link.
 */
public class ArticleContentDTO implements Serializable {
    public int isType;
    public String content;
}
