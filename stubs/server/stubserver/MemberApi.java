/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the membership application and fee (always unpaid unless a test marks it paid).
 */
package stubserver;

final class MemberApi {

    static void register(StubServer s) {
    }
}
