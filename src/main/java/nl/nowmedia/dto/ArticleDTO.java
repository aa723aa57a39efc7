package nl.nowmedia.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One article of a feed: its title and its typed content entries.
 */
public class ArticleDTO implements Serializable {
    public String articleTitle;
    public List<ArticleContentDTO> contentList;
}
