package com.galvedex.cotodigital.ui;

/**
 * Title row of a mixed list; its text is shown by the adapter's title holder.
 */
public class HeaderItem extends ListItem {

    private String title;

    public HeaderItem() {
    }

    /**
     * title is kept as given and may be null.
     */
    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        // TYPE_HEADER lets the adapter pick the title holder for this row.
        return TYPE_HEADER;
    }
}
