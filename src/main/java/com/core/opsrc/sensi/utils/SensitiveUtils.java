package com.core.opsrc.sensi.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词库（DFA 字典树）：add 加词，clear 清空。
 * 词库在后台线程装入，方法都加锁。
 */
public final class SensitiveUtils {

    private static final SensitiveUtils INSTANCE = new SensitiveUtils();

    private Node mRoot = new Node();

    private SensitiveUtils() {
    }

    public static SensitiveUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        mRoot = new Node();
    }

    public synchronized void add(String word) {
        if (word == null || word.isEmpty()) {
            return;
        }
        Node node = mRoot;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Node next = node.children.get(c);
            if (next == null) {
                next = new Node();
                node.children.put(c, next);
            }
            node = next;
        }
        node.end = true;
    }

    private static final class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean end;
    }
}
