/*
 * Stand-in for the app's backend server: one area of the API (login, home, messages, ...). An area
 * registers each of its paths with CanteenBackend.route(path, handler); CanteenBackend.registerAreas()
 * holds one line per area.
 */
package backend;

public interface Routes {

    void register(CanteenBackend backend);
}
