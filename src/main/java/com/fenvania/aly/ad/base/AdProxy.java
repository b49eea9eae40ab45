package com.fenvania.aly.ad.base;

/**
 * Owner of ad adapters; an adapter is handed its proxy when it is created.
 */
public class AdProxy {
}
