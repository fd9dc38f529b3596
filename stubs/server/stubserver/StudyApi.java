/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the online study: course choice, courseware, progress, the video player.
 */
package stubserver;

final class StudyApi {

    static void register(StubServer s) {
    }
}
