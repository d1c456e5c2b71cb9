// Part of the stand-in server (stubs/server): the paths of one area of the app.
package stubserver;

final class DashboardPaths {
    static void register(StubServer s) {
    }
}
