package nl.nowmedia.dto;

import java.util.List;

/**
 * A category of the categories API, with its subcategories.
 */
public class CategoryDataDtoWithSubcat {
    public String Name;
    public List<SubCategories> SubCategories;

    public List<SubCategories> getSubCategories() {
        return SubCategories;
    }
}
