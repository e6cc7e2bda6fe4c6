package com.allevo.app.bean;

/**
 * An item of a classify page's middle section; the screens only keep lists of it.
 */
public class FoodsMiddleBean {
}
