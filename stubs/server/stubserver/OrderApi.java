/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the orders, payment (always unpaid unless a test marks an order paid), textbooks, documents.
 */
package stubserver;

final class OrderApi {

    static void register(StubServer s) {
    }
}
