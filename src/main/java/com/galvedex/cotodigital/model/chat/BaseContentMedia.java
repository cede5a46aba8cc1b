/*
 * Parcelable chat media base; each subclass maps a level to an image URL.
 */
package com.galvedex.cotodigital.model.chat;

import android.os.Parcelable;

public abstract class BaseContentMedia implements Parcelable {
    public abstract String getImageUrl(Integer level);
}
