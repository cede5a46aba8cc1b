/*
 * A HeaderItem variant whose getType reports TYPE_LEFT_HEADER, keeping HeaderItem's text
 * constructors.
 */
package com.galvedex.cotodigital.ui;

class LeftHeaderItem extends HeaderItem {

    public LeftHeaderItem() {
        super();
    }

    public LeftHeaderItem(String text) {
        super(text);
    }

    @Override
    public int getType() {
        return TYPE_LEFT_HEADER;
    }

}
