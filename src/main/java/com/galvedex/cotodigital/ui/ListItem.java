/*
 * Abstract Itemizable base that leaves getType for each subclass to define.
 */
package com.galvedex.cotodigital.ui;

public abstract class ListItem implements Itemizable {

    @Override
    public abstract int getType();

}
