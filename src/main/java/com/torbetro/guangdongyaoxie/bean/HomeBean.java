/*
 * Holds home screen data as two lists, slides with image and redirect URL, and scroll entries with
 * id and title only.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: HomeBean
 */

public class HomeBean implements Serializable {

    public List<SlideBean> slide;
    /**
     * The field is named scroll while its element type is spelled SrollBean; JSON maps by the
     * field name.
     */
    public List<SrollBean> scroll;

    public static class SlideBean implements Serializable {
        public String id;//":25,
        public String title;//":"2.9",
        public String img_url;//":"",
        public String redirect_url;//":"/index/updates",
    }

    public static class SrollBean implements Serializable {
        public String id;//":19,
        public String title;//":"偶尔想想"
    }
}
