/*
 * Declares an empty abstract base class with no members.
 */
package com.ralrobex.component.ui.channel.vm;

public abstract class ChannelViewModelBase {
}
