/*
 * Keeps a set of sensitive words as a character trie and finds the first one inside a text. add
 * walks the trie one char at a time, creating nodes as needed, and flags the last node as a word
 * end. findFirst tries each start position in turn and walks the trie from the root. clear swaps
 * in a new empty root. All three methods lock the same singleton, so a load running on another
 * thread and a search never see a half-built trie.
 */
package com.core.opsrc.sensi.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词库（DFA 字典树）：add 加词，clear 清空，findFirst 查找。
 * 词库在后台线程装入，方法都加锁。
 */
public final class SensitiveUtils {

    private static final SensitiveUtils INSTANCE = new SensitiveUtils();

    /**
     * Replaced as a whole by clear, so words added earlier are dropped together with their nodes.
     */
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
        // A word that is a prefix of another shares its nodes, so both "ab" and "abc" live on one
        // path, with two end flags.
        node.end = true;
    }

    /**
     * 文本里出现的第一个敏感词，没有时为 null。
     */
    public synchronized String findFirst(String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            Node node = mRoot;
            // The walk stops at the first end flag, so the earliest start wins, then the shortest
            // word. Example with words "ab" and "abc" and text "xabcd": at i=0 'x' has no child,
            // so the walk breaks; at i=1 'a' then 'b' reaches an end, so "ab" is returned.
            for (int j = i; j < text.length(); j++) {
                node = node.children.get(text.charAt(j));
                if (node == null) {
                    break;
                }
                if (node.end) {
                    return text.substring(i, j + 1);
                }
            }
        }
        return null;
    }

    private static final class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean end;
    }
}
