/*
 * Holds a list of DtoItemsToOrder together with a separate addItemCount. The count is stored on
 * its own, and nothing here keeps it equal to items.size(), so callers must set both consistently.
 */
package com.galvedex.cotodigital.model.checkout;

import java.util.List;

public class DtoMultipleItemsToOrder {
    private Integer addItemCount;
    private List<DtoItemsToOrder> items;

    public Integer getAddItemCount() {
        return addItemCount;
    }

    public void setAddItemCount(Integer addItemCount) {
        this.addItemCount = addItemCount;
    }

    public List<DtoItemsToOrder> getItems() {
        return items;
    }

    public void setItems(List<DtoItemsToOrder> items) {
        this.items = items;
    }
}
