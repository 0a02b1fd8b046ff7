/*
 * Holds one row of the sensitive-word table: an id and the word.
 */
package com.dalmetro.user.libdev.db.bean;

/**
 * 敏感词库的一行（greenDAO 实体，表 SENSITIVE_WORD）。
 */
public class SensitiveWord {

    /** 自增主键 */
    public Long id;
    /** 敏感词 */
    public String keyWord;

    public SensitiveWord() {
    }

    /**
     * Used by SensitiveWordDao.readEntity, with the id and keyWord columns in that order.
     */
    public SensitiveWord(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
