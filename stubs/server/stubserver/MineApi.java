/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the Mine tab, profile and address.
 */
package stubserver;

final class MineApi {

    static void register(StubServer s) {
    }
}
