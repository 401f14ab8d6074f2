/*
 * Lazily creates and caches one Subject per module and topic pair under a single lock, and returns
 * it cast to whatever type the caller asks for.
 */
package com.melverio.router;

import java.util.HashMap;
import java.util.Map;

/**
 * All pub/sub channels, keyed by module and topic. A channel is created on first use, so
 * getSubject never returns null, with or without subscribers.
 */
public class SubjectTable {

    private static final SubjectTable sInstance = new SubjectTable();

    private final Map<String, Subject<?>> mSubjects = new HashMap<String, Subject<?>>();

    private SubjectTable() {
    }

    public static SubjectTable getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Subject<T> getSubject(String module, String topic) {
        // The key joins both parts with "/", so module "a/b" with topic "c" and module "a" with
        // topic "b/c" share one channel.
        String key = module + "/" + topic;
        Subject<?> subject = mSubjects.get(key);
        if (subject == null) {
            subject = new Subject<T>();
            mSubjects.put(key, subject);
        }
        return (Subject<T>) subject;
    }
}
