/*
 * Subclass of the push SDK's PushService that adds no behavior.
 */
package com.ralrobex.lib_getui.old.gtpush;

import com.igexin.sdk.PushService;

public class GTPushServiceImp extends PushService {
}
