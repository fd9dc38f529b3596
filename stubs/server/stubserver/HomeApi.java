/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the home tab and news: banner, headlines, news lists, news detail pages.
 */
package stubserver;

final class HomeApi {

    static void register(StubServer s) {
    }
}
