/*
 * Stand-in for the app's backend server: the handler of one API path. It computes the reply from
 * the call's fields and the server's data; it may throw ApiError to refuse the call.
 */
package backend;

@FunctionalInterface
public interface Route {

    Reply handle(Call call);
}
