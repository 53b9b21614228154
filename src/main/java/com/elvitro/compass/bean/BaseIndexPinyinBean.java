package com.elvitro.compass.bean;

/**
 * A row of the indexed city list: the letter it is filed under in the side index bar and the
 * sticky titles, and the pinyin of its target text that the list is sorted by.
 */
public abstract class BaseIndexPinyinBean {
    /**
     * Both stay null until set from outside; this class never derives them from getTarget.
     */
    private String baseIndexTag;
    private String baseIndexPinyin;

    /**
     * The text whose pinyin files this row.
     */
    public abstract String getTarget();

    /**
     * The title shown above the rows of one letter.
     */
    public String getSuspensionTag() {
        // The title is the index letter itself; HeaderBean overrides this to show a title that
        // differs from its letter.
        return baseIndexTag;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
