package com.ralrobex.room;

public final class R {

    private R() {
    }
}
