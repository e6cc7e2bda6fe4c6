// Stand-in for Matisse (not served by any registry here): what loads the thumbnails.
package com.zhihu.matisse.engine;

/**
 * Declares none of the loading methods of Matisse's ImageEngine.
 */
public interface ImageEngine {
}
