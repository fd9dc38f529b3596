/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the exams, questionnaires, face verification.
 */
package stubserver;

final class ExamApi {

    static void register(StubServer s) {
    }
}
