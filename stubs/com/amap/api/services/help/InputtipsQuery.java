/* Stand-in for AMap's InputtipsQuery: a keyword (the app limits it to no city). */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
