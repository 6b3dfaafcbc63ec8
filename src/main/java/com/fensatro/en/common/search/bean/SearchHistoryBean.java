/*
 * Holds one search-history entry and orders entries by searchTime, newest first, through
 * compareTo; the other fields play no part in the order.
 */
package com.fensatro.en.common.search.bean;

/**
 * One search the user made: the words, the time in seconds and the kind of history it belongs to.
 * Sorted newest first.
 */
public class SearchHistoryBean implements Comparable<SearchHistoryBean> {
        /**
         * Boxed Long, so id may be null, unlike searchTime, which defaults to 0 and so sorts as
         * the oldest entry.
         */
        private Long id;
        private String searchKeyWords;
        private long searchTime;
        private String historyType;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getSearchKeyWords() {
            return searchKeyWords;
        }

        public void setSearchKeyWords(String searchKeyWords) {
            this.searchKeyWords = searchKeyWords;
        }

        public long getSearchTime() {
            return searchTime;
        }

        public void setSearchTime(long searchTime) {
            this.searchTime = searchTime;
        }

        public String getHistoryType() {
            return historyType;
        }

        public void setHistoryType(String historyType) {
            this.historyType = historyType;
        }

    @Override
    public int compareTo(SearchHistoryBean o) {
        // The arguments are reversed to sort in descending order. With this.searchTime 100 and
        // o.searchTime 200, Long.compare(200, 100) is positive, so this entry sorts after the
        // newer one. Equal times give 0, so compareTo is not consistent with the inherited equals.
        return Long.compare(o.searchTime, searchTime);
    }
}
