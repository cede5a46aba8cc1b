/*
 * Serializable value object for a category entry: identifier, type, display name, link, level,
 * image and extension text, plus a group flag, a drawable resource id and a subcategory item
 * count. It has no logic beyond its three constructors, getters and setters. The nested category
 * classes in GetCategoriasResponse extend it and read extension directly.
 */
package com.galvedex.cotodigital.model.home;

import java.io.Serializable;

public class DtoCategoria implements Serializable {


    private String idCategoria;
    private String type;
    private String displayName;
    private String url;
    private String categoryLevel;
    private String image;
    /**
     * Package-private rather than private, so subclasses in this package, such as the nested
     * classes of GetCategoriasResponse, use the field directly.
     */
    String extension;

    // Indica si es un rubro
    private Boolean groupSection;
    /**
     * Boxed and never set by any constructor, so it is null until setImageResourceId is called.
     */
    private Integer imageResourceId;
    /* Cantidad de productos dentro de una subcategoria*/
    private Integer subcategoryItemsCount;

    /**
     * Sets only the name, url and group flag, so type, level, id and image stay null.
     */
    public DtoCategoria(String displayName, String url, Boolean groupSection) {
        this.displayName = displayName;
        this.groupSection = groupSection;
        this.url = url;
    }

    /**
     * Takes displayName first and idCategoria fifth, which differs from the field order, so a
     * caller must match arguments by position with care. It leaves groupSection null.
     */
    public DtoCategoria (String displayName, String url, String type, String categoryLevel, String idCategoria, String image) {
        this.displayName = displayName;
        this.url = url;
        this.type = type;
        this.categoryLevel = categoryLevel;
        this.idCategoria = idCategoria;
        this.image = image;
    }

    public DtoCategoria() {
    }

    public String getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(String idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the boxed Boolean, which may be null. Unboxing that null into a primitive boolean
     * throws NullPointerException.
     */
    public Boolean isGroupSection() {
        return groupSection;
    }

    public void setGroupSection(Boolean groupSection) {
        this.groupSection = groupSection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(String categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public Integer getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(Integer imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public Integer getSubcategoryItemsCount() {
        return subcategoryItemsCount;
    }

    public void setSubcategoryItemsCount(Integer subcategoryItemsCount) {
        this.subcategoryItemsCount = subcategoryItemsCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
