/*
 * Declares an empty abstract type with no fields, methods or constructors of its own.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

public abstract class ChannelPlaceholderBase {

}
