// Stand-in for Matisse (not served by any registry here): the Glide image engine. The stand-in hands
// the choice to the system's picker, which draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
