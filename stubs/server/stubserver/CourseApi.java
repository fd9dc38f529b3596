/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the course tab, face-to-face classes, orders of classes, check-in, electives.
 */
package stubserver;

final class CourseApi {

    static void register(StubServer s) {
    }
}
