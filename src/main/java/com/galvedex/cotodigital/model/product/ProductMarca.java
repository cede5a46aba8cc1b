package com.galvedex.cotodigital.model.product;

import java.io.Serializable;

/**
 * A product's brand ("marca"); nothing reads its contents.
 */
public class ProductMarca implements Serializable {
}
