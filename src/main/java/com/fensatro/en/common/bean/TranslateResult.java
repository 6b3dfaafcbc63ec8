/*
 * Holds the result of a translation lookup: the query, three untyped sections, a TranslationBean
 * and a QuickDefinitionBean whose pronunciation, definition and inflection lists are made of
 * nested beans. The fields keep capitalized names, so any mapper that works by field name reads
 * those exact names, and renaming them changes what it matches. The nested classes are inner
 * (non-static) classes. Creating one outside the class therefore needs an enclosing instance, for
 * example result.new TranslationBean(), and the three list element classes need a
 * QuickDefinitionBean instance in the same way.
 */
package com.fensatro.en.common.bean;

import java.util.List;

public class TranslateResult {

    /**
     * Because the setter parameter is lowercase, the plain assignment Query = query reaches this
     * field without this.
     */
    private String Query;
    /**
     * LexiconEntry, Suggestions and SentencePairs are typed Object, so callers must check the
     * runtime type and cast before using their contents.
     */
    private Object LexiconEntry;
    private Object Suggestions;
    private Object SentencePairs;
    private TranslationBean Translation;
    private QuickDefinitionBean QuickDefinition;

    public String getQuery() {
        return Query;
    }

    public void setQuery(String query) {
        Query = query;
    }

    public Object getLexiconEntry() {
        return LexiconEntry;
    }

    public void setLexiconEntry(Object lexiconEntry) {
        LexiconEntry = lexiconEntry;
    }

    public Object getSuggestions() {
        return Suggestions;
    }

    public void setSuggestions(Object suggestions) {
        Suggestions = suggestions;
    }

    public Object getSentencePairs() {
        return SentencePairs;
    }

    public void setSentencePairs(Object sentencePairs) {
        SentencePairs = sentencePairs;
    }

    public TranslationBean getTranslation() {
        return Translation;
    }

    public void setTranslation(TranslationBean translation) {
        Translation = translation;
    }

    public QuickDefinitionBean getQuickDefinition() {
        return QuickDefinition;
    }

    public void setQuickDefinition(QuickDefinitionBean quickDefinition) {
        QuickDefinition = quickDefinition;
    }

    /**
     * Each instance carries a hidden reference to the TranslateResult that created it.
     */
    public class TranslationBean {

        /**
         * Of the five fields only Target has a concrete type; From, Source and To are Object and
         * need a type check before use.
         */
        private Object From	;
        private Object Source	;
        private String Target	;
        private Object To	;
        /**
         * A primitive, so it reads 0 when unset.
         */
        private int WA	;

        public Object getFrom() {
            return From;
        }

        public void setFrom(Object from) {
            From = from;
        }

        public Object getTo() {
            return To;
        }

        public void setTo(Object to) {
            To = to;
        }

        public int getWA() {
            return WA;
        }

        public void setWA(int WA) {
            this.WA = WA;
        }

        public Object getSource() {
            return Source;
        }

        public void setSource(Object source) {
            Source = source;
        }

        public String getTarget() {
            return Target;
        }

        public void setTarget(String target) {
            Target = target;
        }
    }

    /**
     * Word plus three lists, each of which is null until its setter is called.
     */
    public class QuickDefinitionBean {

        private String Word;
        private List<PronunciationsBean> Pronunciations;
        private List<CrossLangDefBean> CrossLangDef;
        private List<InflectionsBean> Inflections;

        public String getWord() {
            return Word;
        }

        public void setWord(String word) {
            Word = word;
        }

        public List<PronunciationsBean> getPronunciations() {
            return Pronunciations;
        }

        public void setPronunciations(List<PronunciationsBean> pronunciations) {
            Pronunciations = pronunciations;
        }

        public List<CrossLangDefBean> getCrossLangDef() {
            return CrossLangDef;
        }

        public void setCrossLangDef(List<CrossLangDefBean> crossLangDef) {
            CrossLangDef = crossLangDef;
        }

        public List<InflectionsBean> getInflections() {
            return Inflections;
        }

        public void setInflections(List<InflectionsBean> inflections) {
            Inflections = inflections;
        }

        /**
         * Same shape as InflectionsBean (Category and Value), but the two are separate types and
         * one cannot be assigned where the other is expected.
         */
        public class PronunciationsBean {

            private String Category	;
            private String Value	;

            public String getCategory() {
                return Category;
            }

            public void setCategory(String category) {
                Category = category;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String value) {
                Value = value;
            }
        }

        public class CrossLangDefBean {

            private String POS	;
            private String Definition	;

            public String getPOS() {
                return POS;
            }

            /**
             * Uses this.POS because the parameter has exactly the field's name.
             */
            public void setPOS(String POS) {
                this.POS = POS;
            }

            public String getDefinition() {
                return Definition;
            }

            public void setDefinition(String definition) {
                Definition = definition;
            }
        }

        public class InflectionsBean {

            private String Category	;
            private String Value	;

            public String getCategory() {
                return Category;
            }

            public void setCategory(String category) {
                Category = category;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String value) {
                Value = value;
            }
        }
    }
}
