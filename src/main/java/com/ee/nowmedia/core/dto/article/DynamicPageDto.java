package com.ee.nowmedia.core.dto.article;

/**
 * The page a feed result came from.
 */
public class DynamicPageDto {
    public String url;

    public DynamicPageDto(String url) {
        this.url = url;
    }
}
