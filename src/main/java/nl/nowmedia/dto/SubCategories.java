package nl.nowmedia.dto;

import java.io.Serializable;

/**
 * A subcategory. Its feed is asked for by its search parameters.
 */
public class SubCategories implements Serializable {
    public int Id;
    public String Name;
    public String SearchParams;

    public String getName() {
        return Name;
    }

    public String getSearchParams() {
        return SearchParams;
    }
}
