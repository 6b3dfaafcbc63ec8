package com.fensatro.en.common.search.bean;

public class SearchResult {
}
