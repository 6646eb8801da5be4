/*
 * Lets a fragment pass a message of any type to its activity.
 */
package com.pelsara.RemoteController.ui.fragment;

public interface IBaseFragment {
    //fragment向Activity发消息
    <T> void sendActivityMsg(T msg);
}
