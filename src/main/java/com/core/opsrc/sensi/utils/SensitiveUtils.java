package com.core.opsrc.sensi.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词库（DFA 字典树）：add 加词，clear 清空，contains / replace 检查与屏蔽文本。
 * 词库在后台线程装入、在界面线程查询，方法都加锁。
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

    /**
     * text 是否含有词库中的词
     */
    public synchronized boolean contains(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (matchLength(text, i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把 text 里的敏感词逐字替换成 mask（同一位置取最长的词）
     */
    public synchronized String replace(String text, char mask) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text);
        int i = 0;
        while (i < text.length()) {
            int length = matchLength(text, i);
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    result.setCharAt(j, mask);
                }
                i += length;
            } else {
                i++;
            }
        }
        return result.toString();
    }

    /**
     * 从 start 起最长匹配词的长度，无匹配返回 0
     */
    private int matchLength(String text, int start) {
        Node node = mRoot;
        int longest = 0;
        for (int i = start; i < text.length(); i++) {
            node = node.children.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                longest = i - start + 1;
            }
        }
        return longest;
    }

    private static final class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean end;
    }
}
