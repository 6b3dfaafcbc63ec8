package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

/**
 * One choice of the night-mode list: its label, the AppCompatDelegate mode and whether a divider
 * follows it.
 */
public class NightModeBean extends BaseBean {
    public String nightmodeWord;
    public int nightMode;
    public boolean showLine;
}
