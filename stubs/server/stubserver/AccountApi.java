/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the account: login, codes, password, phone change, register, session check, the update check and the pages the app opens.
 */
package stubserver;

final class AccountApi {

    static void register(StubServer s) {
    }
}
