package com.ralrobex.room;

public final class R {}
