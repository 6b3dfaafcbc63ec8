/*
 * String constants naming settings page types, three as readable titles and one as a text-type
 * key.
 */
package com.fensatro.en.me;

/**
 * sys settings type
 */
public class SettingsType {
    public final static String TYPE_ABOUT_US = "About Us";
    public final static String TYPE_PRIVACY_POLICY = "Privacy Policy";
    public final static String TYPE_TERMS_OF_SERVICE = "Terms of Service";
    public final static String TYPE_GUIDE_TO_PURE_TEXT = "text_type";
}
