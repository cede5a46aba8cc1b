/*
 * Row-type codes for list items, reported by each implementer's getType.
 */
package com.galvedex.cotodigital.ui;

public interface Itemizable {
    int TYPE_HEADER = 0;
    int TYPE_ITEM = 1;
    int TYPE_RIGHT_HEADER = 2;
    int TYPE_LEFT_HEADER = 3;
    int getType();
}
