package com.galvedex.cotodigital.model.user;

import android.view.View;

/**
 * A row of the account menu. type is "USER_DATA" (profile header), "HEADER" (separator) or
 * "ITEM" (icon, title and click listener).
 */
public class MyAccount {

    private String title;
    private String text;
    /**
     * The type is compared as a string, and none of the three values is checked here.
     */
    private String type;
    /**
     * Boxed, so a row can pass null when it has no icon.
     */
    private Integer imageResource;
    /**
     * This may be null for rows that do not react to a click.
     */
    private View.OnClickListener onClickListener;

    public MyAccount(String title, String text, String type, Integer imageResource, View.OnClickListener onClickListener) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.imageResource = imageResource;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public Integer getImageResource() {
        return imageResource;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
