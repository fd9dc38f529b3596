/*
 * Stand-in for the not-served es.voghdev pdfviewpager library: file name helper.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /**
     * The part of url after its last '/', e.g. "a.pdf" for "http://host/files/a.pdf".
     */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
