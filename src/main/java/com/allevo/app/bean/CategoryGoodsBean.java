/*
 * Reuses GuessYouBean's goods list shape unchanged under its own type name.
 */
package com.allevo.app.bean;

public class CategoryGoodsBean extends GuessYouBean {
}
