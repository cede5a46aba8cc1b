/*
 * A HeaderItem that reports TYPE_RIGHT_HEADER as its type, with or without a title.
 */
package com.galvedex.cotodigital.ui;

public class RightHeaderItem extends HeaderItem {

    public RightHeaderItem() {
        super();
    }

    public RightHeaderItem(String title) {
        super(title);
    }

    @Override
    public int getType() {
        return TYPE_RIGHT_HEADER;
    }
}
