package com.ralrobex.component.comp.parser;

/**
 * Parser of the channel pages: sections and layout managers come from the tables of
 * NewsSectionParserHelper.
 */
public class ChannelSectionParser extends AbsSectionParser {

    public ChannelSectionParser() {
        sections.putAll(NewsSectionParserHelper.SECTION_TYPE_MAP);
        setLayoutManager();
    }

    @Override
    protected String getLogTag() {
        return "ChannelSectionParser";
    }
}
