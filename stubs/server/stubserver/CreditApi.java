/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the credits, certificates, invoices, entrust letters.
 */
package stubserver;

final class CreditApi {

    static void register(StubServer s) {
    }
}
