/*
 * Converts zero-based option indexes to letters and compares chosen answers as sets.
 */
package com.torbetro.guangdongyaoxie.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 试题工具：选项序号与字母 A、B、C... 互换，判断答案
 */
public class QuestionUtil {

    /**
     * 所选与正确答案是同一组选项才算对，任一为空算错
     */
    public static boolean answerIsRight(List<Integer> right, List<Integer> mine) {
        if (right == null || mine == null) {
            return false;
        }
        // Comparing sets ignores order and duplicates, so [2,0] matches [0,2], and two empty lists
        // count as right.
        return new HashSet<>(right).equals(new HashSet<>(mine));
    }

    /**
     * [0, 2] → "A,C"
     */
    public static String getSectionByList(List<Integer> list) {
        if (list == null) {
            return "";
        }
        // Sorts a copy, so the caller's list is not changed; [2,0] gives "A,C".
        List<Integer> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sorted.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(getQuestionSelect(sorted.get(i)));
        }
        return sb.toString();
    }

    /**
     * 0 → "A"
     */
    public static String getQuestionSelect(int position) {
        // Adds the index to 'A', so 3 gives "D"; intended for indexes 0 to 25.
        return String.valueOf((char) ('A' + position));
    }
}
