package com.ee.nowmedia.core.dto.ad;

import java.io.Serializable;

/**
 * An ad: the image it shows and the link a tap opens.
 */
public class AdDTO implements Serializable {
    public int categoryType;
    public String imageUrl;
    public String link;
}
