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
        // Type code 2 marks header items aligned to the right.
        return 2;
    }
}
