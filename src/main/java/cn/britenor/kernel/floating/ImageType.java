/*
 * Names three image shape modes: none, rounded rectangle and circle.
 */
package cn.britenor.kernel.floating;

public @interface ImageType {

    int MODE_NONE = 0x0;

    int MODE_ROUND_RECT = 0x1;

    int MODE_CIRCLE = 0x2;

}
