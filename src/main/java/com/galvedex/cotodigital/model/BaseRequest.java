package com.galvedex.cotodigital.model;

/**
 * Common base of the request bodies sent to the backend; it adds no fields of its own.
 */
public class BaseRequest {
}
