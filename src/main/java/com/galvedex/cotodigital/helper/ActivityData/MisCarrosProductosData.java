/*
 * Holds an Integer id and a name. The id has no setter, while the name can be replaced through
 * setName.
 */
package com.galvedex.cotodigital.helper.ActivityData;

public class MisCarrosProductosData extends ActivityData {

    /**
     * Package-access fields; code in this package can also assign them directly.
     */
    Integer carroId;
    String name;

    public MisCarrosProductosData(Integer carroId, String name) {
        super();
        this.carroId = carroId;
        this.name    = name;
    }

    public Integer getCarroId() {
        return carroId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) { this.name = name; }
}
