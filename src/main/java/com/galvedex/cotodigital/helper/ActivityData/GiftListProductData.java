package com.galvedex.cotodigital.helper.ActivityData;

/**
 * Keeps the gift list whose products are shown, by id and name.
 */
public class GiftListProductData extends ActivityData {

    String listId;
    String name;

    /**
     * Stores both values as given, null included; nothing here checks or changes them.
     */
    public GiftListProductData(String listId, String name) {
        super();
        this.listId = listId;
        this.name = name;
    }

    public String getListId() {
        return listId;
    }

    public String getName() {
        return name;
    }
}
