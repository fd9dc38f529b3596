/*
 * Wraps an int position with a done flag that starts false.
 */
package com.torbetro.guangdongyaoxie.bean;

/**
 * @ClassName: RandomBean
 * @Description:随机播放
 */

public class RandomBean {

    /**
     * Sets only pos; isDone keeps its default false.
     */
    public RandomBean(int pos) {
        this.pos = pos;
    }

    public int pos;
    public boolean isDone;

}
