package com.pelsara.RemoteController.ui.weight;

/**
 * 项目名：两个竖选的按钮
 * 描述：回调接口 监听
 */

public interface IMLRButtonClick {
            // 分别为上 下新一行
    public void onLeftClick() ;
    /**
     * Called on a tap of the right text, before its image is shown.
     */
    public void onRightClick() ;
}
