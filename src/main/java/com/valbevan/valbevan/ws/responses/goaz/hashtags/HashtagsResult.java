/*
 * JSON model pairing a hashtag text with its usage count. The count is a long, and it stays 0 when
 * the key is absent.
 */
package com.valbevan.valbevan.ws.responses.goaz.hashtags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A hashtag and how many publications use it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HashtagsResult {

    private String hashtag;

    private long count;

    public HashtagsResult() {
    }

    public String getHashtag() {
        return hashtag;
    }

    public long getCount() {
        return count;
    }
}
