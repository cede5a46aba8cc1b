package com.galvedex.cotodigital.helper.ActivityData;

/**
 * Keeps the order whose detail is shown, by id and name.
 */
public class PedidoHistoryDetailData extends ActivityData {

    String listId;
    String name;

    /**
     * Stores both values as given, null included; nothing here checks or changes them.
     */
    public PedidoHistoryDetailData(String listId, String name) {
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
