/*
 * Stand-in for the not-served Aliyun player: a source to play, given by its url or path.
 */
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    private final String mSource;

    private AliyunLocalSource(String source) {
        mSource = source;
    }

    String getSource() {
        return mSource;
    }

    public static class AliyunLocalSourceBuilder {

        private String mSource;

        public void setSource(String source) {
            mSource = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(mSource);
        }
    }
}
