/*
 * Subclass that lets this package's name resolve to the library's circular displayer unchanged.
 */
package com.pelsara.RemoteController.util.imageloader;

/**
 * 圆形头像显示器：DisplayImageViewTool按本包名使用，实现取自universal-image-loader的同名类(无描边)。
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

    public CircleBitmapDisplayer() {
        super();
    }
}
