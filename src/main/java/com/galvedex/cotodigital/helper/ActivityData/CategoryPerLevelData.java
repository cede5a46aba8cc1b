/*
 * Immutable record of category navigation state set once in the constructor: ids and names for a
 * first and a second level, a level value and a home-origin value, all kept as strings.
 */
package com.galvedex.cotodigital.helper.ActivityData;

public class CategoryPerLevelData extends ActivityData {

    private String categoryFirstLevelId;
    private String categorySecondLevelId;
    /**
     * The level is held as text, so comparisons against it must be string comparisons, not numeric
     * ones.
     */
    private String categoryLevel;
    private String categoryFirstLevelName;
    private String categorySecondLevelName;
    /**
     * Kept as a String rather than a boolean, so readers must agree on its textual values.
     */
    private String comesFromHome;

    /**
     * Every argument is stored as passed, with no null or empty checks.
     */
    public CategoryPerLevelData(String categoryFirstLevelId, String categorySecondLevelId, String categoryLevel, String categoryFirstLevelName, String categorySecondLevelName, String comesFromHome) {
        super();
        this.categoryFirstLevelId = categoryFirstLevelId;
        this.categorySecondLevelId = categorySecondLevelId;
        this.categoryLevel = categoryLevel;
        this.categoryFirstLevelName = categoryFirstLevelName;
        this.categorySecondLevelName = categorySecondLevelName;
        this.comesFromHome = comesFromHome;
    }


    public String getCategoryFirstLevelId()      { return this.categoryFirstLevelId; }
    public String getCategorySecondLevelId()     { return this.categorySecondLevelId; }
    public String getCategoryLevel()             { return this.categoryLevel; }
    public String getCategoryFirstLevelName()    { return this.categoryFirstLevelName; }
    public String getCategorySecondLevelName()   { return this.categorySecondLevelName; }
    public String getComesFromHome()             { return this.comesFromHome; }

}
