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
        // Type code 3 marks this item as a left-aligned header for adapters that switch on
        // getType().
        return 3;
    }

}
