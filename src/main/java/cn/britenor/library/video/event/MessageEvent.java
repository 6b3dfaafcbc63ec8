/*
 * Empty common base type that the video event classes below extend.
 */
package cn.britenor.library.video.event;

public class MessageEvent{
    //用来作为各类event的基类
}
